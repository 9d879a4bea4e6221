/*
 * A Handler that keeps a reference to the scratch card screen and overrides no message handling.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;

/** The scratch card screen's handler; the screen sends it nothing. */
class GuaHandler extends Handler {

	final GuaActivity activity;

	GuaHandler(GuaActivity activity) {
		this.activity = activity;
	}
}
