/*
 * Receives the operator list for the SMS screen and stores the amounts, session id and channel
 * code together, so a later order uses values from the same answer.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.data.SmsPriceItem;
import com.telsario.reader.android.net.api.OperatorListListener;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** The China Mobile SMS amounts: shown in the grid, with the session and channel the order needs. */
class OperatorListCallback implements OperatorListListener {

	final SMSActivity activity;

	OperatorListCallback(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOperators(List<SmsPriceItem> items, String sessionId, String channelCode, String error) {
		// On error, the earlier list and the grid's visibility stay as they were; only the message
		// is shown.
		if (error != null) {
			AppUtils.showToast(activity, error);
			return;
		}
		activity.amountItems = items;
		activity.sessionId = sessionId;
		activity.channelCode = channelCode;
		activity.amountAdapter.setData(items);
		activity.amountGrid.setVisibility(View.VISIBLE);
	}
}
