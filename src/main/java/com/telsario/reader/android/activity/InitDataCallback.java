/*
 * Syncs two local image caches with the server's init answer. For the guides and then the loading
 * ads, each entry is parsed to an AdInfo, given a file name, checked against its folder and queued
 * for download when its file is missing; the folder is then pruned to the names just seen. Only
 * guides also have their AdInfo kept in preferences.
 */
package com.telsario.reader.android.activity;

import android.content.SharedPreferences;
import android.util.Log;

import biz.source_code.base64Coder.Base64Coder;

import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.request.BannerRequest;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The init data: the guide pages (shown by LoadingActivity on the next first launch) and the loading
 * screen's ads. Each guide's AdInfo goes into prefs "guide" under its file name, its image into the
 * guide folder; images not yet on disk are downloaded, files no longer named are deleted.
 */
class InitDataCallback implements ServerApi.Listener {

	final HomeActivity activity;

	InitDataCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		// Without data nothing on disk or in preferences changes; the error is only logged.
		if (data == null) {
			Log.e("HomeActivity", "init data: " + error);
			return;
		}
		JSONArray guides = data.optJSONArray("guides");
		if (guides != null) {
			// Rebuilt on every answer, so the lists hold only this answer's guides.
			activity.keepList = new ArrayList();
			activity.pendingFiles = new ArrayList();
			activity.pendingUrls = new ArrayList();
			// clear() in the same editor drops every earlier guide entry, so after commit the
			// preferences hold exactly this answer's guides.
			SharedPreferences.Editor editor = activity.guidePrefs.edit().clear();
			for (int i = 0; i < guides.length(); i++) {
				AdInfo info = BannerRequest.parseAd(guides.optJSONObject(i));
				// The id names the file when present, else the index: id "7" gives guide7, an
				// empty id at index 2 gives guide2.
				String name = "guide" + (info.id.length() > 0 ? info.id : String.valueOf(i));
				activity.keepList.add(name);
				editor.putString(name, serialize(info));
				if (!activity.fileExists(HomeActivity.guideDir, name)) {
					// pendingFiles and pendingUrls grow together, so one index pairs a file with
					// its URL.
					activity.pendingFiles.add(name);
					activity.pendingUrls.add(AppUtils.formatUrl(info.imageUrl));
				}
			}
			editor.commit();
			activity.deleteStaleFiles(HomeActivity.guideDir, activity.keepList);
			if (!activity.pendingFiles.isEmpty()) {
				activity.startDownloadThread(HomeActivity.guideDir, activity.pendingFiles, activity.pendingUrls);
			}
		}
		JSONArray loads = data.optJSONArray("loads");
		if (loads != null) {
			activity.cacheList = new ArrayList();
			List files = new ArrayList();
			List urls = new ArrayList();
			for (int i = 0; i < loads.length(); i++) {
				AdInfo info = BannerRequest.parseAd(loads.optJSONObject(i));
				// Named like the guides but with the prefix load; nothing about them is written to
				// preferences.
				String name = "load" + (info.id.length() > 0 ? info.id : String.valueOf(i));
				activity.cacheList.add(name);
				if (!activity.fileExists(HomeActivity.loadDir, name)) {
					files.add(name);
					urls.add(AppUtils.formatUrl(info.imageUrl));
				}
			}
			activity.deleteStaleFiles(HomeActivity.loadDir, activity.cacheList);
			if (!files.isEmpty()) {
				activity.startDownloadThread(HomeActivity.loadDir, files, urls);
			}
		}
	}

	/** The AdInfo as LoadingActivity reads it back: Java-serialised, then Base64. */
	static String serialize(AdInfo info) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(info);
			out.close();
			return new String(Base64Coder.encode(bytes.toByteArray()));
		} catch (IOException e) {
			// A failed serialisation becomes an unchecked exception, stopping the caller's loop
			// before commit.
			throw new IllegalStateException(e);
		}
	}
}
