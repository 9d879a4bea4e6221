package com.telsario.reader.android.adapter.template;

/** The views of a type 5 row (a title over a numbered ranking). */
public class Type5Holder extends RowHolder {
}
