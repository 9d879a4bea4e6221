/*
 * MsgListRequest keeps the reply's order, and on failure error is never null.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.data.MsgItem;

import java.util.List;

/** The user's messages, newest first; or null with the error. */
public interface MsgListListener {
	void onMessages(List<MsgItem> messages, String error);
}
