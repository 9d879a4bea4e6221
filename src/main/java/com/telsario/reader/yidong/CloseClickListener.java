/*
 * Closes the reader: backToHomeIfLoading runs first and then the activity finishes, with no
 * reading record saved, unlike the exit button.
 */
package com.telsario.reader.yidong;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final YDReadOnlineActivity activity;

    CloseClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.backToHomeIfLoading();
        this.activity.finish();
    }
}
