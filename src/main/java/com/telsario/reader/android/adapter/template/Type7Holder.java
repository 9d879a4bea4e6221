package com.telsario.reader.android.adapter.template;

/** The views of a type 7 row (a picture that hands the row to the list's handler). */
public class Type7Holder extends RowHolder {
}
