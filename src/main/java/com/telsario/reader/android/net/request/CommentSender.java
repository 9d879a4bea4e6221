/*
 * Checks the network through the given activity, then posts the comment's fields and reports "1"
 * or "0" with a message to the listener.
 */
package com.telsario.reader.android.net.request;

import android.app.Activity;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a reader's comment on a chapter (pos is the chapter's index, replyTo the comment answered,
 * "" for none).
 */
public class CommentSender {

	public void send(String userId, String novelId, String chapterId, String pos, String replyTo,
			String content, final CommentSendListener listener, Activity activity) {
		// Without a network nothing is posted, and the listener hears code "0" with error true at
		// once.
		if (!AppUtils.isNetworkAvailable(activity)) {
			listener.onResult("0", "网络不可用，请检查网络设置", true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Null ids, position and reply target are sent as empty strings so that every key is
		// present; content alone is put as given.
		params.put("userId", userId != null ? userId : "");
		params.put("bookId", novelId != null ? novelId : "");
		params.put("chapterId", chapterId != null ? chapterId : "");
		params.put("pos", pos != null ? pos : "");
		params.put("replyTo", replyTo != null ? replyTo : "");
		params.put("content", content);
		ServerApi.post(UrlConstants.CHAPTER_COMMENT_SEND_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					listener.onResult("0", error != null ? error : "发送失败", true);
				} else {
					// The server's "msg" is passed on when present; otherwise a fixed success text
					// is used.
					listener.onResult("1", data.optString("msg", "发送成功"), false);
				}
			}
		});
	}
}
