/*
 * On a tap in the recommended grid, opens TopicDetailActivity with the id and text of the money
 * adapter's item at that position.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.adapter.MoneyGridItem;

/** A recommended topic opens its detail. */
class MoneyItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	MoneyItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MoneyGridItem item = activity.moneyAdapter.getItem(position);
		TopicDetailActivity.start(activity, item.id, item.text);
	}
}
