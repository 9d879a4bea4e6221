/*
 * Sets the SMS screen's operator code from the checked radio button and redraws the screen for it.
 */
package com.telsario.reader.android.activity;

import android.widget.RadioGroup;

import com.telsario.reader.android.R;

/** The operator chosen by hand when the SIM does not tell it: "0" China Mobile, "1" Unicom, "2" Telecom. */
class OperatorCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SMSActivity activity;

	OperatorCheckedListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.operator_cmcc) {
			activity.operatorType = "0";
		} else if (checkedId == R.id.operator_cucc) {
			activity.operatorType = "1";
		} else if (checkedId == R.id.operator_ctcc) {
			activity.operatorType = "2";
		} else {
			// An id other than the three buttons leaves the operator as it was and skips the
			// refresh.
			return;
		}
		activity.refreshView();
	}
}
