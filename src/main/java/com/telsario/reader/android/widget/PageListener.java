package com.telsario.reader.android.widget;

/**
 * Told by PageFactory when its pages change, so the reader screen can follow.
 */
public interface PageListener {

	/** A page turn inside the current chapter; pageIndex is the new page. */
	void onPageChanged(int pageIndex);

	/** The pages were laid out anew: another chapter, or another font size, spacing or theme. */
	void onPagesChanged();
}
