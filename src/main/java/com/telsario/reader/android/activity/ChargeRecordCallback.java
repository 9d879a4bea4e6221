/*
 * Receives the charge records for MyRecordActivity: it dismisses the loading dialog, then either
 * shows the error or hands the records to the adapter.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.adapter.ChargeRecordAdapter;
import com.telsario.reader.android.data.ChargeRecord;
import com.telsario.reader.android.net.request.ChargeRecordListener;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** Fills the charge record list; an empty one is told like the other record lists. */
class ChargeRecordCallback implements ChargeRecordListener {

	final MyRecordActivity activity;
	final ChargeRecordAdapter adapter;

	ChargeRecordCallback(MyRecordActivity activity, ChargeRecordAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onChargeRecords(List<ChargeRecord> records, String error) {
		AppUtils.dismissLoading(activity);
		// An error returns before the adapter is touched, so the list keeps the rows it had.
		if (error != null) {
			AppUtils.showToast(activity, error);
			return;
		}
		// An empty list still reaches setData after the toast, so any old rows are replaced.
		if (records.isEmpty()) {
			AppUtils.showToast(activity, "当前记录为空！");
		}
		adapter.setData(records);
	}
}
