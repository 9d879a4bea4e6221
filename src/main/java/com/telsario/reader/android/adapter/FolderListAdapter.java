/*
 * Shows each FolderItem's name in a folder_list_item row. The list is held by reference and must
 * not be null, because getCount sizes it directly.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.FolderItem;

import java.util.ArrayList;
import java.util.List;

/** The shelf folders (FolderItem) a book can be moved to, by name. */
public class FolderListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List items = new ArrayList();

	public FolderListAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	public void setData(List items) {
		// Swaps the list without notifying, so rows already on screen change only at the next
		// notify. refreshData swaps and redraws in one step.
		this.items = items;
	}

	public void refreshData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no row to reuse; a reused row just has its name set
			// again.
			convertView = inflater.inflate(R.layout.folder_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.folder_item_name)).setText(((FolderItem) items.get(position)).getName());
		return convertView;
	}
}
