/*
 * Holds one process-wide set of three tag lists guarded by the instance lock. loadTags posts the
 * request and, on success, replaces all three lists together inside that lock before messaging the
 * handler. Callers check needsLoad first and then read each group through its synchronized getter.
 */
package com.telsario.reader.android.manager;

import android.os.Handler;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category tags of the reading preferences, in three groups (the three tabs), loaded once from
 * the server. loadTags reports to the handler: what 0 loaded, what 1 failed (obj the message).
 */
public class TagManager {

	public static final int MSG_LOADED = 0;
	public static final int MSG_FAILED = 1;

	private static final TagManager instance = new TagManager();

	private List<TClassTag> firstTagList = new ArrayList<TClassTag>();
	private List<TClassTag> secondTagList = new ArrayList<TClassTag>();
	private List<TClassTag> thirdTagList = new ArrayList<TClassTag>();

	public static TagManager getInstance() {
		return instance;
	}

	/** True until the tags have been loaded. */
	public synchronized boolean needsLoad() {
		// Emptiness serves as the loaded flag, so a successful answer whose three groups are all
		// empty leaves this true and causes a later reload.
		return firstTagList.isEmpty() && secondTagList.isEmpty() && thirdTagList.isEmpty();
	}

	public void loadTags(final Handler handler, String userId) {
		Map<String, String> params = new HashMap<String, String>();
		// Without a user id the parameter is left out entirely rather than sent empty.
		if (userId != null) {
			params.put("userid", userId);
		}
		ServerApi.post(UrlConstants.TAGS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// data is also null, with no error, when the answer has no data object; that case
				// is reported as a failure with the default text.
				if (data == null) {
					handler.sendMessage(handler.obtainMessage(MSG_FAILED, error != null ? error : "加载失败"));
					return;
				}
				// The lists are replaced, not refilled, so a list a getter handed out earlier
				// keeps its old contents.
				synchronized (TagManager.this) {
					firstTagList = toTags(data.optJSONArray("first"));
					secondTagList = toTags(data.optJSONArray("second"));
					thirdTagList = toTags(data.optJSONArray("third"));
				}
				handler.sendEmptyMessage(MSG_LOADED);
			}
		});
	}

	static List<TClassTag> toTags(JSONArray array) {
		List<TClassTag> tags = new ArrayList<TClassTag>();
		// A missing group array gives an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			TClassTag tag = new TClassTag();
			tag.id = o.optString("id");
			tag.name = o.optString("name");
			// title falls back to name when the server sends none, so {"id":"3","name":"X"} gives
			// the title X.
			tag.title = o.optString("title", tag.name);
			tags.add(tag);
		}
		return tags;
	}

	/**
	 * Returns the stored list itself, not a copy, so any change a caller makes is seen by every
	 * other reader.
	 */
	public synchronized List<TClassTag> getFirstTagList() {
		return firstTagList;
	}

	public synchronized List<TClassTag> getSecondTagList() {
		return secondTagList;
	}

	public synchronized List<TClassTag> getThirdTagList() {
		return thirdTagList;
	}
}
