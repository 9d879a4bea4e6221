/*
 * Applies each progress update to the reader: it stores the value, moves the progress bar, shows
 * the value as a percentage in the page indicator and redraws both auto guide views.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.broadcast.ProgressCallback;

class ProgressBroadcastListener implements ProgressCallback {

    final YDReadOnlineActivity activity;

    ProgressBroadcastListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        this.activity.progressValue = progress;
        this.activity.progressBar.setProgress(this.activity.progressValue);
        // A value of 42 shows as "42%".
        this.activity.pageIndicatorView.setText(this.activity.progressValue + "%");
        this.activity.autoBackGuideView.invalidate();
        this.activity.autoTurnGuideView.invalidate();
    }
}
