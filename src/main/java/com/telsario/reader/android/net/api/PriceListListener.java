/*
 * Callback of PriceListRequest; on failure it gets null info and empty session and channel
 * strings.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.data.PriceInfo;

/** One page of an operator's prices with the session and channel the order needs; or the error. */
public interface PriceListListener {
	void onPrices(PriceInfo info, String sessionId, String channelCode, String error);
}
