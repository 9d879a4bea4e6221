package com.telsario.reader.android.adapter.template;

/** The views of a type 4 row (a title over up to three covers side by side). */
public class Type4Holder extends RowHolder {
}
