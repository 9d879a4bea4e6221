/*
 * Wraps the balance call in a listener that first stores a successful balance and sends the
 * broadcast, then passes the same result on, so the caller's listener runs after the account is
 * updated.
 */
package com.telsario.reader.android.net.api;

import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.constants.UrlConstants;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the user's balance from the server into the current account; the screens showing it are
 * told by the "update" broadcast.
 */
public class BalanceRequest {

	private static final BalanceRequest instance = new BalanceRequest();

	public static BalanceRequest getInstance() {
		return instance;
	}

	public void refresh(final Context context, final RechargeListener listener) {
		Map<String, String> params = RechargeRequests.userParams();
		// The token is added to the map that RechargeRequests.userParams returns, before the post.
		params.put("token", ReaderApplication.getUserAccount().getToken());
		RechargeRequests.post(UrlConstants.BALANCE_URL, params, new RechargeListener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (error == null) {
					// A missing balance field is stored as "0".
					setBalance(context, data.optString("balance", "0"));
				}
				if (listener != null) {
					listener.onResult(data, error);
				}
			}
		}, true);
	}

	/** Keeps a balance the server answered and tells the screens. */
	public static void setBalance(Context context, String balance) {
		ReaderApplication.getUserAccount().setBalance(balance);
		// The broadcast action is the bare string "update", and receivers must register that exact
		// action to hear it.
		context.sendBroadcast(new Intent("update"));
	}
}
