/*
 * Loads and saves reading settings as one SharedPreferences entry per field, each key the same as
 * the field's name. load starts from a fresh instance, so the field initialisers double as the
 * defaults for any key not yet saved. save writes every field back in one edit. A setter has no
 * lasting effect until save runs.
 */
package com.telsario.reader.android.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The readers' settings, kept in the preferences file "read_settings" (AppUtils.getReadSettings
 * reads them, AppUtils.saveReadSettings writes them back): font size step 1..4, colour scheme 1..4
 * (3 is night) and the one before the night scheme, line spacing (7, 10 or 17), brightness (0 means
 * the system's) and its automatic mode, page flip mode, buy mode, download mode, and the book the
 * online reader last opened with its read position.
 */
public class ReadSettings {
	/**
	 * Renaming this file or any key below makes load ignore values saved earlier and fall back to
	 * the defaults.
	 */
	private static final String PREFS = "read_settings";

	private int fontSize = 2;
	private int novelReadBgType = 1;
	private int lastTheme = 1;
	private int lineSpacing = 7;
	private float brightness = 0f;
	private boolean autoBrightness = false;
	private int flipMode = 0;
	private int buyMode = 0;
	private int downloadMode = 0;
	private String novelId = "";
	private int readPosition = 0;

	public static ReadSettings load(Context context) {
		SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		ReadSettings s = new ReadSettings();
		// Each read passes the current field as its default, so a fresh install gets fontSize 2,
		// scheme 1, lineSpacing 7 and so on. A key stored with another type makes the getter throw
		// ClassCastException, so each key must always be written with the same type.
		s.fontSize = p.getInt("fontSize", s.fontSize);
		s.novelReadBgType = p.getInt("novelReadBgType", s.novelReadBgType);
		s.lastTheme = p.getInt("lastTheme", s.lastTheme);
		s.lineSpacing = p.getInt("lineSpacing", s.lineSpacing);
		s.brightness = p.getFloat("brightness", s.brightness);
		s.autoBrightness = p.getBoolean("autoBrightness", s.autoBrightness);
		s.flipMode = p.getInt("flipMode", s.flipMode);
		s.buyMode = p.getInt("buyMode", s.buyMode);
		s.downloadMode = p.getInt("downloadMode", s.downloadMode);
		s.novelId = p.getString("novelId", s.novelId);
		s.readPosition = p.getInt("readPosition", s.readPosition);
		return s;
	}

	public void save(Context context) {
		// All fields go into one edit, so the saved settings are never a mix of old and new
		// values. commit writes synchronously and blocks the caller until the write finishes.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt("fontSize", fontSize)
				.putInt("novelReadBgType", novelReadBgType)
				.putInt("lastTheme", lastTheme)
				.putInt("lineSpacing", lineSpacing)
				.putFloat("brightness", brightness)
				.putBoolean("autoBrightness", autoBrightness)
				.putInt("flipMode", flipMode)
				.putInt("buyMode", buyMode)
				.putInt("downloadMode", downloadMode)
				.putString("novelId", novelId)
				.putInt("readPosition", readPosition)
				.commit();
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/** The colour scheme 1..4; 3 is night. */
	public int getNovelReadBgType() {
		return novelReadBgType;
	}

	public void setNovelReadBgType(int type) {
		this.novelReadBgType = type;
	}

	/** The scheme in use before the night scheme was chosen. */
	public int getLastTheme() {
		return lastTheme;
	}

	public void setLastTheme(int theme) {
		this.lastTheme = theme;
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	/** The reading brightness, 0.01 to 1; 0 while none is chosen. */
	public float getBrightness() {
		return brightness;
	}

	public void setBrightness(float brightness) {
		// No range is enforced here; the value is stored as given.
		this.brightness = brightness;
	}

	public boolean isAutoBrightness() {
		return autoBrightness;
	}

	public void setAutoBrightness(boolean autoBrightness) {
		this.autoBrightness = autoBrightness;
	}

	public int getFlipMode() {
		return flipMode;
	}

	public void setFlipMode(int flipMode) {
		this.flipMode = flipMode;
	}

	/** 0 not chosen, 1 the monthly/auto-renew way, 2 per chapter. */
	public int getBuyMode() {
		return buyMode;
	}

	public void setBuyMode(int buyMode) {
		this.buyMode = buyMode;
	}

	/** 0 and 2 show the loading indicator while a paid chapter opens; 1 prefetches neighbours. */
	public int getDownloadMode() {
		return downloadMode;
	}

	public void setDownloadMode(int downloadMode) {
		this.downloadMode = downloadMode;
	}

	public String getNovelId() {
		return novelId;
	}

	public void setNovelId(String novelId) {
		// Null becomes an empty string, so getNovelId never returns null and matches the empty
		// default that load uses.
		this.novelId = novelId != null ? novelId : "";
	}

	public int getReadPosition() {
		return readPosition;
	}

	public void setReadPosition(int readPosition) {
		this.readPosition = readPosition;
	}
}
