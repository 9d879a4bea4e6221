package com.telsario.reader.android.adapter.template;

/** The views of a type 2 row (a title over one line per book, with its author). */
public class Type2Holder extends RowHolder {
}
