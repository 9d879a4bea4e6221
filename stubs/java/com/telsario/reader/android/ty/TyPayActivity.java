// Stand-in for the Tianyi (China Telecom) carrier billing client's order screen, which cannot be had.
// It answers at once: UNPAID.
package com.telsario.reader.android.ty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The order screen: takes the order's extras and finishes unpaid (RESULT_CANCELED). */
public class TyPayActivity extends Activity {

	static final String EXTRA_ORDER = "order";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String order = getIntent().getStringExtra(EXTRA_ORDER);
		Intent result = new Intent();
		result.putExtra(EXTRA_ORDER, order);
		setResult(RESULT_CANCELED, result);
		finish();
	}
}
