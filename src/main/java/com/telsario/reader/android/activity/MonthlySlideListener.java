/*
 * Ends the monthly packages screen when the slide-to-close widget reports a close; finishing is
 * its only effect.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the monthly packages away closes them. */
class MonthlySlideListener implements CloseListener {
	final MonthlyActivity activity;

	MonthlySlideListener(MonthlyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
