package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.ChapterInfo2;
import com.telsario.reader.android.net.api.ChapterRequestCallback;

/**
 * The current chapter asked for again after several chapters (or the book) were bought: it is
 * loaded anew, preloading the loadNum chapters bought.
 */
class NovelReadPageTurnCallback implements ChapterRequestCallback {
	final NovelReadOnlineActivity activity;
	final int loadNum;

	NovelReadPageTurnCallback(NovelReadOnlineActivity activity, int loadNum) {
		this.activity = activity;
		this.loadNum = loadNum;
	}

	@Override
	public void onChapterLoaded(ChapterInfo2 chapter, String error) {
		NovelReadChapterCallback.load(activity, chapter, error, loadNum, true);
	}
}
