/*
 * The three views of multi_type_item, filled by RowSupport.create. Each TypeN template shows the
 * parts its row needs and hides the rest.
 */
package com.telsario.reader.android.adapter.template;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

/** The views of a multi-type row (layout multi_type_item) that every row type uses a part of. */
public class RowHolder {
	public TextView title;
	public SmartImageView image;
	public LinearLayout books;
}
