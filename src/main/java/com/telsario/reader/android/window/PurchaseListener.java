package com.telsario.reader.android.window;

/**
 * onClosed receives the dialog type. onConfirmed receives either the type or 5 for a grid
 * option.
 */
public interface PurchaseListener
{

	void onClosed(int type);

	void onConfirmed(int type);
}
