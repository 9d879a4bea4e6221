package com.telsario.reader.android.window;

/**
 * onBookBought receives the dialog type. onChapterBought receives either the type or 5 for a grid
 * option.
 */
public interface PurchaseListener
{

	public abstract void onBookBought(int i);

	public abstract void onChapterBought(int i);
}
