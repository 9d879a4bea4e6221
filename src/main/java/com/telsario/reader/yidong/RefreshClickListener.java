package com.telsario.reader.yidong;

import android.view.View;

import com.telsario.reader.android.helper.ReaderHelper;

/**
 * Toolbar action that saves and leaves the reader, then asks ReaderHelper to refresh.
 */
class RefreshClickListener implements View.OnClickListener {

    final YDReadOnlineActivity activity;

    RefreshClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state is saved before the refresh call below runs.
        this.activity.saveAndExit(true, false);
        ReaderHelper.refresh(this.activity.context);
    }
}
