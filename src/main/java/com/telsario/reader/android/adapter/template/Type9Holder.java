package com.telsario.reader.android.adapter.template;

/** The views of a type 9 row (a divider between sections). */
public class Type9Holder extends RowHolder {
}
