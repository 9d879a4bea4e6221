package com.telsario.reader.android.window;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.ChapterInfo;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.util.AppUtils;

/**
 * Grid click handler. Exactly one option is selected at a time. Picking one switches the dialog to
 * per-chapter buying (buy mode 2) and clears select-all.
 */
class ChapterItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final BuyChapterDialog dialog;

	ChapterItemClickListener(BuyChapterDialog buychapterdialog)
	{
		super();
		dialog = buychapterdialog;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		for(int k = 0; k < dialog.chapters.size(); k++)
		{
			if(k == i)
			{
				((ChapterInfo)dialog.chapters.get(k)).selected = true;
			} else
			{
				((ChapterInfo)dialog.chapters.get(k)).selected = false;
			}
		}

		dialog.chapterAdapter.setData(dialog.chapters);
		dialog.selectAllCheck.setVisibility(0);
		dialog.selectAllCheck.setChecked(false);
		dialog.paymentIcon.setImageResource(R.drawable.btn_chapter_payment_checked);
		ReadSettings readsettings = AppUtils.getReadSettings(dialog.activity);
		if(readsettings.getBuyMode() != 2)
		{
			readsettings.setBuyMode(2);
			AppUtils.saveReadSettings(dialog.activity, readsettings);
		}
		BuyChapterDialog.chapterCount = ((ChapterInfo)dialog.chapters.get(i)).buyCount;
		BookDetail bookinfo2 = (BookDetail)dialog.args[0];
		// Integer.parseInt throws if chapterPrice is not a whole number. For example, chapterPrice
		// "3" and buyCount 7 give 21. With a discount of 0.85 that becomes 17.85, and the int cast
		// stores 17.
		float f = Integer.parseInt(bookinfo2.chapterPrice) * BuyChapterDialog.chapterCount;
		// total of the selected chapters with the option's discount applied
		BuyChapterDialog.totalPrice = (int)(((ChapterInfo)dialog.chapters.get(i)).discount * f);
		dialog.priceText.setText((new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(BuyChapterDialog.totalPrice)).toString()))).append(dialog.context.getResources().getString(R.string.textUnit)).toString());
		dialog.confirmButton.setText((new StringBuilder("订购")).append(BuyChapterDialog.chapterCount).append("章").toString());
	}
}
