package com.telsario.reader.yidong;

import android.view.View;

import com.telsario.reader.android.fragment.ReaderHelper;

/**
 * Toolbar action that saves and leaves the reader, then opens the home screen's book city.
 */
class RefreshClickListener implements View.OnClickListener {

    final YDReadOnlineActivity activity;

    RefreshClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state is saved before the book city opens.
        this.activity.saveAndExit(true, false);
        ReaderHelper.launch(this.activity.context);
    }
}
