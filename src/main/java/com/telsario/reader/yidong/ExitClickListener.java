/*
 * Leaves the reader after saving a new reading record, then runs backToHomeIfLoading and finishes
 * the activity, in that order.
 */
package com.telsario.reader.yidong;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final YDReadOnlineActivity activity;

    ExitClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveNewRecord();
        this.activity.backToHomeIfLoading();
        this.activity.finish();
    }
}
