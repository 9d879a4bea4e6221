/*
 * Callbacks through which the settings popup reports theme, font, spacing, brightness, navigation,
 * title and danmu actions to its host; the popup skips each call while no listener is set.
 */
package com.telsario.reader.android.window;

import android.widget.SeekBar;

public interface ReaderMenuListener {
	void onThemeChanged(int theme);

	void onFontSizeChanged(int fontSize);

	void onNextChapterClicked();

	void onPrevChapterClicked();

	void onDirectoryClicked();

	void onLineSpacingChanged(int lineSpacing);

	void onBrightnessChanged(SeekBar seekBar, int progress, boolean fromUser);

	void onBrightnessTouchStart(SeekBar seekBar);

	void onTitleClicked();

	void onDanmuToggled(boolean enabled);
}
