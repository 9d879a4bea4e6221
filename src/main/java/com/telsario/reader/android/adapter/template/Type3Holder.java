package com.telsario.reader.android.adapter.template;

/** The views of a type 3 row (a "more" row that hands itself to the list's handler). */
public class Type3Holder extends RowHolder {
}
