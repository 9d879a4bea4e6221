/*
 * Drives a list whose rows each pick one of several layouts by their viewType. getView builds a
 * view only when none is recycled, through the template matching the row's type, and then always
 * binds the row's ListItemInfo into it through the same template. Rows arrive through setItems,
 * which prepares each one first, and the Handler given to setHandler is passed along to the
 * templates. A type not in 1 to 9 gets a blank View that binding hides.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsario.reader.android.data.ListItemInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends BaseAdapter {
	
	Activity activity;
	private List<ListItemInfo> rows = new ArrayList<ListItemInfo>();	
	/**
	 * Passed to the templates; it stays null until setHandler is called, and templates receive
	 * whatever it holds when they run.
	 */
	Handler handler;

	public MultiTypeAdapter(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Builds a new row view for the row's type; type 3 alone also receives the row and the handler
	 * at creation time.
	 */
	private View createView(Activity activity, int position, ViewGroup parent) {
		int itemType = getItemViewType(position);
		if(itemType == 5) {
			return com.telsario.reader.android.adapter.template.Type5Template.createView(activity);
		} else if(itemType == 1) {
			return  com.telsario.reader.android.adapter.template.Type1Template.createView(activity);
		} else if(itemType == 2) {
			return com.telsario.reader.android.adapter.template.Type2Template.createView(activity);
		} else if(itemType == 3) {
			return com.telsario.reader.android.adapter.template.Type3Template.createView(activity, getItemAt(position), handler);
		} else if(itemType == 4) {
			return com.telsario.reader.android.adapter.template.Type4Template.createView(activity);
		} else if(itemType == 6) {
			return com.telsario.reader.android.adapter.template.Type6Template.createView(activity);
		} else if(itemType == 7) {
			return com.telsario.reader.android.adapter.template.Type7Template.createView(activity);
		} else if(itemType == 8) {
			return com.telsario.reader.android.adapter.template.Type8Template.createView(activity);
		} else if(itemType == 9) {
			return com.telsario.reader.android.adapter.template.Type9Template.createView(activity);
		} else {
			return new View(activity);
		}
		
	}
	
	/**
	 * Casts the view's tag to the holder class of the row's type, so each template's createView
	 * must tag its view with that holder; ListView only hands back recycled views of the same
	 * type, which keeps the cast matched. A row with any other type is hidden.
	 */
	private void bindView(Activity activity, View view, int position) {
		int itemType = getItemViewType(position);
		if(itemType == 1) {
			com.telsario.reader.android.adapter.template.Type1Template.bindView((com.telsario.reader.android.adapter.template.Type1Holder) view.getTag(), getItemAt(position), activity, handler);			
		} else if(itemType == 2) {
			com.telsario.reader.android.adapter.template.Type2Template.bindView((com.telsario.reader.android.adapter.template.Type2Holder) view.getTag(), getItemAt(position), activity, handler);
		} else if(itemType == 3) {
			com.telsario.reader.android.adapter.template.Type3Template.bindView((com.telsario.reader.android.adapter.template.Type3Holder) view.getTag(), getItemAt(position), handler);
		} else if(itemType == 4) {
			com.telsario.reader.android.adapter.template.Type4Template.bindView((com.telsario.reader.android.adapter.template.Type4Holder) view.getTag(), getItemAt(position), activity, handler);
		} else if(itemType == 5) {
			com.telsario.reader.android.adapter.template.Type5Template.bindView((com.telsario.reader.android.adapter.template.Type5Holder) view.getTag(), getItemAt(position), activity, handler);			
		} else if(itemType == 6) {
			com.telsario.reader.android.adapter.template.Type6Template.bindView((com.telsario.reader.android.adapter.template.Type6Holder) view.getTag(), getItemAt(position), activity, handler);
		} else if(itemType == 7) {
			com.telsario.reader.android.adapter.template.Type7Template.bindView((com.telsario.reader.android.adapter.template.Type7Holder) view.getTag(), getItemAt(position), this.activity, handler);
		} else if(itemType == 8) {
			com.telsario.reader.android.adapter.template.Type8Template.bindView((com.telsario.reader.android.adapter.template.Type8Holder) view.getTag(), getItemAt(position), activity, handler);
		} else if(itemType == 9) {
			com.telsario.reader.android.adapter.template.Type9Template.bindView((com.telsario.reader.android.adapter.template.Type9Holder) view.getTag(), getItemAt(position), activity, handler);			
		} else {
			view.setVisibility(View.GONE);
		}

	}
	
	public ListItemInfo getItemAt(int position) {
		return rows.get(position);
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * A null or empty list is ignored, so it cannot clear rows already shown. Otherwise rows are
	 * copied into this adapter's own list, and prepare runs on each before the redraw.
	 */
	public void setItems(List<ListItemInfo> items) {
		if(items != null && items.size()>0) {
			rows.clear();
			rows.addAll(items);
			int length = items.size();
			for(int i = 0; i < length; i++) {
				// Calls prepare on the caller's elements, which are the same objects now held in
				// rows.
				items.get(i).prepare();
			}
			this.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public int getViewTypeCount() {
		// Each row's viewType must lie in 0 to 9, since Android requires getItemViewType to stay
		// below getViewTypeCount.
		return 10;
	}
	
	@Override
	public int getItemViewType(int position) {
		return rows.get(position).viewType;
	}
	
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is reused without rebuilding, so all per-row data must come from
		// bindView.
		if (view == null) {
			view = createView(activity, position, parent);
		}
		bindView(activity, view, position);
		return (view);
	}
}
