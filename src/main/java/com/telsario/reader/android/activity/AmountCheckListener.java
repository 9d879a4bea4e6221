/*
 * Copies the tag of the newly checked radio button into HFBActivity: into amount when the group is
 * the activity's amountGroup, otherwise into channelCode.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Both radio groups of the Huafubao screen: the amount group sets the amount (cents), the pay type
 * group the channel code; each radio button carries its value as its tag.
 */
class AmountCheckListener implements RadioGroup.OnCheckedChangeListener {

	final HFBActivity activity;

	AmountCheckListener(HFBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View checked = group.findViewById(checkedId);
		// A cleared selection (checkedId -1) finds no view, and an untagged button carries no
		// value; in both cases the fields stay unchanged.
		if (checked == null || checked.getTag() == null) {
			return;
		}
		if (group == activity.amountGroup) {
			activity.amount = checked.getTag().toString();
		} else {
			activity.channelCode = checked.getTag().toString();
		}
	}
}
