package com.telsario.reader.android.window;

/** A listener a screen keeps for its popup dialogs. */
public interface DialogListener {
}
