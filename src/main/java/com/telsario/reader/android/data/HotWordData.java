/*
 * Parses one batch of hot search words from the server into its batch number and the words, kept
 * in the order given.
 */
package com.telsario.reader.android.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A batch of hot search words. */
public class HotWordData {

	/** The batch the server gave (batches cycle through the server's hot words). */
	public int batch = 1;
	public List<String> words = new ArrayList<String>();

	/** Reads {"batch":b,"list":["word"...]}. */
	public static HotWordData fromJson(JSONObject json) {
		HotWordData data = new HotWordData();
		data.batch = json.optInt("batch", 1);
		JSONArray list = json.optJSONArray("list");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				// optString turns a non-string entry into its text, so the number 7 becomes "7",
				// and each array element yields one word.
				data.words.add(list.optString(i));
			}
		}
		return data;
	}
}
