/*
 * Groups the price list with the session id and channel code in one callback, so all of them
 * arrive together.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.data.SmsPriceItem;

import java.util.List;

/** The SMS pay channel's amounts with the session and channel the order needs; or the error. */
public interface OperatorListListener {
	void onOperators(List<SmsPriceItem> items, String sessionId, String channelCode, String error);
}
