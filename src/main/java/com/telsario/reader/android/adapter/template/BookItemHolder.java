/*
 * Plain holder of a book row's four views, filled once by BookItemTemplate.createView so later
 * binds skip the lookups.
 */
package com.telsario.reader.android.adapter.template;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

/** The views of a book row built by BookItemTemplate, kept in the row's tag. */
public class BookItemHolder {
	public SmartImageView cover;
	public TextView title;
	public TextView author;
	public TextView info;
}
