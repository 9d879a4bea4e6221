package com.telsario.reader.android.adapter.template;

/** The views of a type 8 row (a title over two books side by side). */
public class Type8Holder extends RowHolder {
}
