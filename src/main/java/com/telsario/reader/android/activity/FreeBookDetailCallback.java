/*
 * Takes all result handling from FreeBookLoadCallback unchanged.
 */
package com.telsario.reader.android.activity;

/** The free offer asked for by id: shown like the default offer. */
class FreeBookDetailCallback extends FreeBookLoadCallback {

	FreeBookDetailCallback(FreeActivity activity) {
		super(activity);
	}
}
