/*
 * Routes the settings popup's events to the reader that built it. The constructor used fixes which
 * activity field is set, and each method branches on activity != null. Chapter moves and directory
 * requests differ most: the online reader delegates to its page touch listener and catalog
 * loading, while the offline reader checks bounds against its page factory's chapter names and
 * opens its own chapter popup. Brightness events get no handling here, and danmu applies only
 * online.
 */
package com.telsario.reader.android.activity;

import android.widget.SeekBar;

import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.window.ReaderMenuListener;

/**
 * What the settings popup's changes do in a reader (the online one or the offline one): the theme,
 * font size and line spacing, already saved by the popup, are applied and the pages laid out again;
 * the chapter buttons move a chapter, the directory button opens the chapter drawer, the title
 * leaves the reader, and in the online reader the danmu switch shows or hides chapter comments.
 */
class NovelReadMenuListener implements ReaderMenuListener {
	/**
	 * Exactly one of these two is non-null.
	 */
	final NovelReadOnlineActivity activity;
	final NovelReadOffActivity offActivity;

	NovelReadMenuListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
		this.offActivity = null;
	}

	NovelReadMenuListener(NovelReadOffActivity activity) {
		this.activity = null;
		this.offActivity = activity;
	}

	@Override
	public void onThemeChanged(int theme) {
		// Online, the colour scheme is applied and the chapter laid out again; offline,
		// setReadTheme does both.
		if (activity != null) {
			activity.applyColorScheme(theme);
			activity.reloadCurrentChapter();
		} else {
			offActivity.setReadTheme(theme);
		}
	}

	@Override
	public void onFontSizeChanged(int fontSize) {
		if (activity != null) {
			activity.reloadCurrentChapter();
		} else if (offActivity.pageFactory != null) {
			// Levels 1 to 4 map to a size of 16, 18, 20 or 22. Other values keep the previous
			// size, but the level is still passed on.
			if (fontSize >= 1 && fontSize <= 4) {
				offActivity.fontSize = 14 + 2 * fontSize;
			}
			// The factory gets the level, not the computed size.
			offActivity.pageFactory.setFontSize(fontSize);
			offActivity.pageFactory.reload();
		}
	}

	@Override
	public void onNextChapterClicked() {
		turnChapter(1);
	}

	@Override
	public void onPrevChapterClicked() {
		turnChapter(-1);
	}

	private void turnChapter(int direction) {
		// Online bounds checks happen in onTurnChapter against the factory's chapter count string.
		if (activity != null) {
			activity.pageTouchListener.onTurnChapter(direction);
			return;
		}
		if (offActivity.pageFactory == null) {
			return;
		}
		// On chapter 0, direction -1 gives -1 and the first-chapter toast; nothing moves.
		int target = offActivity.pageFactory.getChapterIndex() + direction;
		if (target < 0) {
			AppUtils.showToast(offActivity, "已经是第一章了");
		} else if (target >= offActivity.pageFactory.getChapterNames().length) {
			AppUtils.showToast(offActivity, "已经是最后一章了");
		} else {
			offActivity.pageFactory.setChapterIndex(target);
			offActivity.pageFactory.setPageIndex(0);
			offActivity.pageFactory.reload();
		}
	}

	@Override
	public void onDirectoryClicked() {
		if (activity != null) {
			// The settings popup closes before the catalog is requested.
			if (activity.chapterMenuWindow != null && activity.chapterMenuWindow.isShowing()) {
				activity.chapterMenuWindow.dismiss();
			}
			activity.loadChapterList();
		} else {
			// Offline, the settings popup closes before the chapter popup opens.
			if (offActivity.settingsPopup != null && offActivity.settingsPopup.isShowing()) {
				offActivity.settingsPopup.dismiss();
			}
			offActivity.showChapterPopup(offActivity.activity);
		}
	}

	@Override
	public void onLineSpacingChanged(int lineSpacing) {
		if (activity != null) {
			activity.setLineSpacing(lineSpacing);
		} else {
			offActivity.setLineSpacing(lineSpacing);
		}
	}

	/**
	 * Brightness changes need no action from the reader.
	 */
	@Override
	public void onBrightnessChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onBrightnessTouchStart(SeekBar seekBar) {
	}

	@Override
	public void onTitleClicked() {
		if (activity != null) {
			activity.onBack();
		} else {
			offActivity.onBack();
		}
	}

	@Override
	public void onDanmuToggled(boolean enabled) {
		// The offline reader has no comment strip, so the switch is ignored there.
		if (activity == null) {
			return;
		}
		if (enabled) {
			activity.commentWindow.setVisibility(android.view.View.VISIBLE);
			activity.loadChapterComment();
		} else {
			// Turning comments off releases the strip, hides it and clears the count. Turning them
			// on shows it and requests comments again.
			activity.commentWindow.release();
			activity.commentWindow.setVisibility(android.view.View.GONE);
			activity.commentCountText.setText("");
		}
	}
}
