/*
 * Result of ChapterListActivity.loadChapterPage. Both outcomes clear the activity's isLoading flag
 * and hide the loading view. A non-empty page is given the book's name, id and requested page
 * number and then shown. Otherwise a toast appears and the current page stays.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** A page of the catalog fetched for ChapterListActivity; it replaces the page shown. */
class CatalogPageCallback implements CmbookPaySDK.CmbookChapterListener
{
	final ChapterListActivity activity;
	private final long page;

	CatalogPageCallback(ChapterListActivity activity, long page)
	{
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onFailure(int statusCode, JSONObject response)
	{
		activity.isLoading = false;
		AppUtils.hideLoading(activity);
		AppUtils.showToast(activity, "加载失败，请重试");
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response)
	{
		activity.isLoading = false;
		AppUtils.hideLoading(activity);
		CmChapterList list = CmChapterList.getInstance(response);
		if (list == null || list.getChapterList() == null || list.getChapterList().isEmpty())
		{
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		// Name and id are taken from the page shown now, so NextPageClickListener can ask for the
		// following page with the same id.
		list.setName(activity.chapterList.getName());
		list.setId(activity.chapterList.getId());
		list.setPage(page);
		activity.showPage(list);
	}
}
