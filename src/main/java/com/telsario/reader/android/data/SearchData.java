package com.telsario.reader.android.data;

/** The parameters of a search (kept by SearchActivity). */
public class SearchData {
}
