/*
 * Hands out the one eagerly created ReaderSettings instance, which carries no fields of its own.
 */
package com.telsario.reader.android.data;

/** The offline reader's settings holder; one instance for the app. */
public class ReaderSettings {

	private static final ReaderSettings instance = new ReaderSettings();

	public static ReaderSettings getInstance() {
		return instance;
	}
}
