/*
 * Delivers the delayed order check on the handler's thread. Other message codes are ignored, and
 * obj must be the order id as a String.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

/** TIP_CMSMS_MSG: the time is up, ask the server about the order (obj). */
class SmsTipHandler extends Handler {

	final SMSActivity activity;

	SmsTipHandler(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SMSActivity.TIP_CMSMS_MSG) {
			activity.queryOrder((String) msg.obj);
		}
	}
}
