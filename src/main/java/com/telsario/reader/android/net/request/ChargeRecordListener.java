/*
 * ChargeRecordRequest passes a list with a null error on success, even when the list is empty.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.data.ChargeRecord;

import java.util.List;

/** The user's charge records, newest first; or null with the error. */
public interface ChargeRecordListener {
	void onChargeRecords(List<ChargeRecord> records, String error);
}
