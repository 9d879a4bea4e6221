package com.telsario.reader.android.window;

/** Holder a screen keeps for its popup menus. */
public class PopupMenuHelper {
}
