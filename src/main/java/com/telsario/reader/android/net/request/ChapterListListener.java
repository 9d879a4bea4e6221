/*
 * ChapterListRequest always passes a list, never null, so implementers need not test it.
 */
package com.telsario.reader.android.net.request;

import java.util.List;

/**
 * The answer of ChapterListRequest: the buy options (ChapterInfo), empty on failure; error tells
 * which.
 */
public interface ChapterListListener {
	void onChaptersLoaded(List list, boolean error);
}
