package com.telsario.reader.android.adapter.template;

/** The views of a type 1 row (a section title). */
public class Type1Holder extends RowHolder {
}
