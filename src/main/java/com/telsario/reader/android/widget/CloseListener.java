/*
 * A single callback with no arguments, so the listener learns only that the swipe finished.
 */
package com.telsario.reader.android.widget;

/** Told when a SildingFinishLayout has been swiped away. */
public interface CloseListener {
	void onClose();
}
