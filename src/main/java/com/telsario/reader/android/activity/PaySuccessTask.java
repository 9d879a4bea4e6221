/*
 * Ends the SMS screen with OK after a payment. The balance refresh is asked for with no listener,
 * and the screen finishes right after that call returns.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.api.BalanceRequest;
import com.telsario.reader.android.util.AppUtils;

/** After a paid Huafubao page: the balance is read again from the server and the screen returns OK. */
class PaySuccessTask implements Runnable {

	final SMSActivity activity;

	PaySuccessTask(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BalanceRequest.getInstance().refresh(activity.getApplicationContext(), null);
		AppUtils.showToast(activity, "充值成功");
		activity.setResult(SMSActivity.RESULT_OK);
		activity.finish();
	}
}
