/*
 * Posts the user name and a device string to the charge record address and copies six named fields
 * of each list entry into a ChargeRecord, keeping the server's order. A missing answer reaches the
 * listener as null with the transport error or a fallback message.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.ChargeRecord;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's recharge orders as the server keeps them. */
public class ChargeRecordRequest {

	public void request(String userName, final ChargeRecordListener listener, String deviceInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("device", deviceInfo);
		ServerApi.post(UrlConstants.CHARGE_RECORD_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					listener.onChargeRecords(null, error != null ? error : "加载失败");
					return;
				}
				List<ChargeRecord> records = new ArrayList<ChargeRecord>();
				JSONArray list = data.optJSONArray("list");
				// An answer without a list still succeeds, with an empty record list and a null
				// error.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					ChargeRecord record = new ChargeRecord();
					// Every field stays a string as sent, including amount and time, so formatting
					// is left to the caller.
					record.orderId = o.optString("orderId");
					record.name = o.optString("name");
					record.amount = o.optString("amount");
					record.payType = o.optString("payType");
					record.status = o.optString("status");
					record.time = o.optString("time");
					records.add(record);
				}
				listener.onChargeRecords(records, null);
			}
		});
	}
}
