/*
 * Uses DownloadAuthRequest's nested Grant type, so changes to Grant reach every implementer of
 * this callback.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.net.request.DownloadAuthRequest;

/** The answer of a download authorisation: where the book's files are, or null with the error message. */
public interface DownloadGrantCallback {
	void onResult(DownloadAuthRequest.Grant grant, String error);
}
