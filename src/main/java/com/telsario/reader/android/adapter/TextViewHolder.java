/*
 * Holds the label and icon of one text row for TextListAdapter.
 */
package com.telsario.reader.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextViewHolder {
	public TextView label;
	public ImageView icon;
}
