package com.telsario.reader.android.adapter.template;

/** The views of a type 6 row (one book in full: its cover, title and author). */
public class Type6Holder extends RowHolder {
}
