/*
 * Receives the chapter options for the dialog and hides the loading indicator. It then decides
 * which options the grid shows by comparing chapterNum with the first option's start and the
 * options' end chapters. Each kept option's buyCount is set to how many chapters it would buy.
 */
package com.telsario.reader.android.window;

import android.view.View;

import com.telsario.reader.android.data.ChapterInfo;
import com.telsario.reader.android.net.request.ChapterListListener;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ChapterListCallback
	implements ChapterListListener
{

	final BuyChapterDialog dialog;

	ChapterListCallback(BuyChapterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	/**
	 * The error flag is not read; an empty list hides the selection just as a failure would.
	 */
	@Override
	public void onChaptersLoaded(List list, boolean error)
	{
		AppUtils.hideLoading(dialog.activity);
		dialog.chapters = new ArrayList();
		if(list.size() == 0)
		{
			dialog.chapterSelectLayout.setVisibility(View.GONE);
			dialog.selectAllCheck.setVisibility(View.GONE);
		} else
		if(dialog.chapterNum >= ((ChapterInfo)list.get(0)).startChapter)
		{
			// A chapterNum at or past the last option's end keeps every option, each buying up to
			// its endChapter. For example, options 1–10 and 11–50 with chapterNum 60 give
			// buyCounts 10 and 50.
			if(dialog.chapterNum >= ((ChapterInfo)list.get(list.size() - 1)).endChapter)
			{
				dialog.chapterSelectLayout.setVisibility(View.VISIBLE);
				dialog.selectAllCheck.setVisibility(View.VISIBLE);
				int i = 0;
				while(i < list.size()) 
				{
					((ChapterInfo)list.get(i)).buyCount = ((ChapterInfo)list.get(i)).endChapter;
					i++;
				}
				dialog.chapters = list;
				dialog.chapterAdapter.setData(dialog.chapters);
			} else
			{
				dialog.chapterSelectLayout.setVisibility(View.VISIBLE);
				dialog.selectAllCheck.setVisibility(View.VISIBLE);
				dialog.chapters.clear();
				int j = 0;
				// take whole options up to the one containing the current chapter count
				do
				{
					// Options are taken in list order until one contains chapterNum; if none does,
					// all options are kept. With options 1–10, 11–50 and 51–100 and chapterNum 30,
					// the buyCounts are 10 and 30 and the third option is dropped.
					if(j >= list.size())
					{
						dialog.chapterAdapter.setData(dialog.chapters);
						return;
					}
					if(dialog.chapterNum >= ((ChapterInfo)list.get(j)).startChapter && dialog.chapterNum <= ((ChapterInfo)list.get(j)).endChapter)
					{
						ChapterInfo option = (ChapterInfo)list.get(j);
						option.buyCount = dialog.chapterNum;
						dialog.chapters.add(option);
						dialog.chapterAdapter.setData(dialog.chapters);
						return;
					}
					ChapterInfo option = (ChapterInfo)list.get(j);
					option.buyCount = ((ChapterInfo)list.get(j)).endChapter;
					dialog.chapters.add(option);
					j++;
				} while(true);
			}
		} else
		{
			dialog.chapterSelectLayout.setVisibility(View.GONE);
			dialog.selectAllCheck.setVisibility(View.GONE);
		}
		return;
	}
}
