/*
 * Handles a tap on a chapter option in the dialog's grid. It marks only that option selected,
 * switches to per-chapter buy mode 2, and writes the option's count and discounted price into the
 * dialog and its static fields.
 */
package com.telsario.reader.android.window;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.ChapterInfo;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.util.AppUtils;

class ChapterItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final BuyChapterDialog dialog;

	ChapterItemClickListener(BuyChapterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Exactly one option ends up selected, and the adapter is refreshed with the same list.
		for(int k = 0; k < dialog.chapters.size(); k++)
		{
			if(k == position)
			{
				((ChapterInfo)dialog.chapters.get(k)).selected = true;
			} else
			{
				((ChapterInfo)dialog.chapters.get(k)).selected = false;
			}
		}

		dialog.chapterAdapter.setData(dialog.chapters);
		dialog.selectAllCheck.setVisibility(View.VISIBLE);
		// Unchecking the box makes confirm report 5 instead of the dialog type.
		dialog.selectAllCheck.setChecked(false);
		dialog.paymentIcon.setImageResource(R.drawable.btn_chapter_payment_checked);
		ReadSettings settings = AppUtils.getReadSettings(dialog.activity);
		if(settings.getBuyMode() != 2)
		{
			settings.setBuyMode(2);
			AppUtils.saveReadSettings(dialog.activity, settings);
		}
		BuyChapterDialog.chapterCount = ((ChapterInfo)dialog.chapters.get(position)).buyCount;
		BookDetail book = (BookDetail)dialog.args[0];
		// chapterPrice must be an integer string or parseInt throws. Example: price "10", buyCount
		// 20 and discount 0.85 give 200 and then 170; a discount of 0.333 gives 66.6, truncated to
		// 66.
		float fullPrice = Integer.parseInt(book.chapterPrice) * BuyChapterDialog.chapterCount;
		// total of the selected chapters with the option's discount applied
		BuyChapterDialog.totalPrice = (int)(((ChapterInfo)dialog.chapters.get(position)).discount * fullPrice);
		dialog.priceText.setText(BuyChapterDialog.totalPrice + dialog.context.getResources().getString(R.string.textUnit));
		dialog.confirmButton.setText("订购" + BuyChapterDialog.chapterCount + "章");
	}
}
