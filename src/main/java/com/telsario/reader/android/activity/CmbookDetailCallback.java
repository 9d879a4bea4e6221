/*
 * Handles the pay SDK's detail answer. The JSON response is parsed into content info, and its id
 * opens the content info screen. A parse that yields null, or a failed call, shows a retry toast
 * instead.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.yidong.ContentInfoActivity;

import org.json.JSONObject;

/** A China Mobile book's content found in the read SDK: its detail opens on the China Mobile detail screen. */
class CmbookDetailCallback implements CmbookPaySDK.CmbookDetailListener {
	/**
	 * This is typed as a plain Activity so that either owning screen, product or search, fits the
	 * same field.
	 */
	final Activity activity;

	CmbookDetailCallback(ProductActivity activity) {
		this.activity = activity;
	}

	CmbookDetailCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		CmContentInfo info = CmContentInfo.getInstance(response);
		if (info == null) {
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		ContentInfoActivity.startWithFid(activity, info.getId());
	}

	@Override
	public void onFailure(int statusCode, JSONObject response) {
		AppUtils.showToast(activity, "加载失败，请重试");
	}
}
