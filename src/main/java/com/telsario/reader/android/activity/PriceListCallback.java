/*
 * Turns the operator's price list into grid items for the SMS screen, keeping the raw info,
 * session id and channel code next to them.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.PriceInfo;
import com.telsario.reader.android.data.PriceItem;
import com.telsario.reader.android.data.SmsPriceItem;
import com.telsario.reader.android.net.api.PriceListListener;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The operator's prices: kept for the Huafubao channel and shown in yuan in the amount grid. */
class PriceListCallback implements PriceListListener {

	final SMSActivity activity;

	PriceListCallback(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrices(PriceInfo info, String sessionId, String channelCode, String error) {
		// The progress indicator is closed before the error check, so it goes away on failure too.
		AppUtils.dismissProgress();
		if (error != null) {
			AppUtils.showToast(activity, error);
			return;
		}
		activity.priceInfo = info;
		activity.sessionId = sessionId;
		activity.channelCode = channelCode;
		List<SmsPriceItem> amounts = new ArrayList<SmsPriceItem>();
		for (Object o : info.items) {
			PriceItem price = (PriceItem) o;
			SmsPriceItem item = new SmsPriceItem();
			item.name = price.name;
			item.id = price.id;
			try {
				// amount is divided by 100 with integer division: "1250" becomes "12" and "99"
				// becomes "0". A non-numeric amount gives an empty price instead of failing the
				// whole list.
				item.price = String.valueOf(Integer.parseInt(price.amount) / 100);
			} catch (NumberFormatException e) {
				item.price = "";
			}
			amounts.add(item);
		}
		activity.amountItems = amounts;
		activity.amountAdapter.setData(amounts);
	}
}
