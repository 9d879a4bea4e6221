/*
 * Maps the brightness seek bar's 0 to 100 onto window brightness from 0.01 to 1 for the settings
 * popup. While the user drags, it applies each level at once and tells the popup's menu listener.
 * On release it turns auto brightness off and saves the level through the popup.
 */
package com.telsario.reader.android.window;

import android.widget.SeekBar;

import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.BrightnessUtils;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	ReaderSettingsPopup popup;

	BrightnessSeekListener(ReaderSettingsPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Progress 0 is raised to 0.01, so the screen never goes fully dark; for example 50
			// gives 0.5.
			if (progress >= 1)
				BrightnessUtils.setBrightness(popup.activity,
						((float) progress / 100.0f));// 将滑动条的值转换为0.01~1之间的实数
			else
				BrightnessUtils.setBrightness(popup.activity, 0.01f);// 最暗
			if (popup.menuListener != null)
				popup.menuListener.onBrightnessChanged(seekBar, progress,
						fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (popup.menuListener != null)
			popup.menuListener.onBrightnessTouchStart(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		ReadSettings rs = AppUtils.getReadSettings(popup.activity);
		// Manual adjustment ends auto mode; disableAutoBrightness then applies, saves and redraws
		// the bar from this stored value.
		rs.setAutoBrightness(false);
		if (seekBar.getProgress() > 0)
			rs.setBrightness(((float) seekBar.getProgress()) / 100.0f);
		else
			rs.setBrightness(0.01f);
		popup.disableAutoBrightness(rs);
	}

}
