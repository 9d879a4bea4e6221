/*
 * Plain static fields shared across the app, null until something assigns them.
 */
package com.telsario.reader.android.config;

/** The deep link the app was opened with (`?action=...&id=...`), kept until the home screen acts on it. */
public class AppConfig {

	public static String jumpAction;
	public static String jumpId;
}
