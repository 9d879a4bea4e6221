/*
 * Builds a purchase dialog whose views are filled in onCreate by one setup method per type, then
 * turns clicks into a stored buy mode (0, 1 or 2 in ReadSettings) and PurchaseListener calls. For
 * types 3 and 4, loadChapters requests the chapter options asynchronously. ChapterListCallback
 * later fills chapters and the grid adapter. ChapterItemClickListener writes the chosen option's
 * count and price into this dialog's package-visible fields and the static chapterCount and
 * totalPrice. The select-all checkbox decides what confirm reports: the type while checked, 5
 * after a grid tap has unchecked it.
 */
package com.telsario.reader.android.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.ChapterAdapter;
import com.telsario.reader.android.activity.DoTasksActivity;
import com.telsario.reader.android.data.ChapterInfo;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.request.ChapterListRequest;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.util.AppUtils;
import com.loopj.android.image.SmartImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchase dialog whose layout depends on type. Types 1 and 2 show the whole book and hide chapter
 * selection. Types 3 and 4 also load the chapter options. args[0] must be a BookDetail. args[1], if
 * present and non-null, must be a String, which is shown as the purchase scope.
 */
public class BuyChapterDialog extends Dialog implements android.view.View.OnClickListener
{
	static final String TAG = BuyChapterDialog.class.getSimpleName();
	/**
	 * Read by onCreate to pick the layout, and passed unchanged to onClosed and to onConfirmed
	 * while the select-all box is checked. Values other than 1 to 4 skip every setup method.
	 */
	public int type = 0;
	Object[] args;
	Context context;
	/**
	 * Used for the read settings, the loading indicator and the close-button check on its simple
	 * class name. Context is used for resources and toasts.
	 */
	Activity activity;
	private ImageButton closeButton;
	private SmartImageView coverImage;
	private TextView nicknameText;
	private TextView uidText;
	private TextView balanceText;
	private TextView bookNameText;
	private TextView scopeText;
	TextView priceText;
	Button confirmButton;
	private LinearLayout discountLayout;
	/**
	 * Optional; while null, close and confirm only dismiss. It is read at click time, so
	 * setListener may be called after show.
	 */
	private PurchaseListener listener;
	ImageButton paymentIcon;
	LinearLayout chapterSelectLayout;
	CheckBox selectAllCheck;
	private GridView chapterGrid;
	ChapterAdapter chapterAdapter;
	/**
	 * Raw list of ChapterInfo shared with ChapterItemClickListener and ChapterListCallback. It is
	 * empty until the chapter request returns, and the callback may replace it with the list it
	 * received.
	 */
	List chapters;
	/**
	 * Static, so every instance shares it. A grid tap sets it to that option's buyCount, and
	 * checking the select-all box resets it to 0.
	 */
	public static int chapterCount = 0;
	/**
	 * Static like chapterCount: the discounted whole-unit total from the last grid tap, or 0 after
	 * select-all.
	 */
	public static int totalPrice = 0;
	/**
	 * Chapter count supplied by the caller. Below 2 no options are requested; otherwise
	 * ChapterListCallback compares it with each option's range.
	 */
	int chapterNum = 0;
	private Button tasksButton;
	
	/**
	 * Only stores its arguments, because the views exist only after onCreate.
	 */
	public BuyChapterDialog(Context context,Activity activity,int type,Object[] args,int chapterNum)
	{
		super(context,R.style.DialogStyle);
		this.type = type;
		this.args = args;
		this.context = context;
		this.activity = activity;
		this.chapterNum = chapterNum;
	}
	
	/**
	 * Runs from onCreate before the type's setup method. The request is asynchronous: the loading
	 * indicator shown here is hidden in ChapterListCallback, or by the back key if the dialog is
	 * left first.
	 */
	private void loadChapters()
	{
		Log.e("DEV","mChapters:"+chapterNum);
		if(chapterNum<2)
		{
			chapterSelectLayout.setVisibility(View.GONE);
			selectAllCheck.setVisibility(View.GONE);
		}
		else
		{
			AppUtils.showLoading(activity);
			(new ChapterListRequest()).request(new ChapterListCallback(this), AppUtils.getUserToken(context));
		}
	}
	
	/**
	 * Type 1: no discount is applied. The price is the raw bookPrice string plus the unit, and the
	 * balance carries a fixed suffix instead of the unit.
	 */
	private void setupWholeBookView()
	{
		discountLayout.setVisibility(View.GONE);
		BookDetail book = (BookDetail)args[0];
		nicknameText.setText("昵称:"+ReaderApplication.getUserInfo().getNickname());
		uidText.setText("UID:"+ReaderApplication.uid);
		balanceText.setText(ReaderApplication.getUserInfo().getBalance()+" (余额不足)");
		bookNameText.setText(book.bookName);
		scopeText.setText("全本");
		
		priceText.setText(book.bookPrice+context.getResources().getString(R.string.textUnit));
		
		confirmButton.setText("充值并下载整本");
	}
	
	/**
	 * Type 2: like type 1, but the balance shows the unit and the price goes through the type "4"
	 * discount rule.
	 */
	private void setupBookOrderView()
	{
		discountLayout.setVisibility(View.GONE);
		BookDetail book = (BookDetail)args[0];
		nicknameText.setText("昵称:"+ReaderApplication.getUserInfo().getNickname());
		uidText.setText("UID:"+ReaderApplication.uid);
		balanceText.setText(ReaderApplication.getUserInfo().getBalance()+context.getResources().getString(R.string.textUnit));
		bookNameText.setText(book.bookName);
		scopeText.setText("全本");
		
		String discountType = book.discountType;
		String discountRate = "";
		// new BigDecimal throws NumberFormatException when bookPrice, or the discountRate used
		// below, is not a decimal string.
		BigDecimal price = new BigDecimal(book.bookPrice);
		// discount type "4" multiplies the price by the discount rate
		if(StringUtils.hasText(discountType) && discountType.equals("4"))
		{
			discountRate = book.discountRate;
			if(StringUtils.hasText(discountRate))
			{
				price = new BigDecimal(discountRate).multiply(price);
			}
		}
		
		// ROUND_DOWN truncates to two places: bookPrice "10" with discountRate "0.8888" gives
		// 8.888, shown as 8.88. Without type "4", a price of "10" shows as 10.00.
		priceText.setText(price.setScale(2, BigDecimal.ROUND_DOWN)+context.getResources().getString(R.string.textUnit));
		
		confirmButton.setText("订购全本");
	}
	
	private void setupSingleChapterView()
	{
		discountLayout.setVisibility(View.VISIBLE);
		// Modes 0 and 1 show the monthly icon and mode 2 the per-chapter one; any other value
		// keeps the layout's icon.
		switch(AppUtils.getReadSettings(activity).getBuyMode())
		{
		case 0:paymentIcon.setImageResource(R.drawable.btn_monthly_payment_checked);break;
		case 1:paymentIcon.setImageResource(R.drawable.btn_monthly_payment_checked);break;
		case 2:paymentIcon.setImageResource(R.drawable.btn_chapter_payment_checked);break;
		}
		
		BookDetail book = (BookDetail)args[0];
		nicknameText.setText("昵称:"+ReaderApplication.getUserInfo().getNickname());
		uidText.setText("UID:"+ReaderApplication.uid);
		balanceText.setText(ReaderApplication.getUserInfo().getBalance()+context.getResources().getString(R.string.textUnit));
		bookNameText.setText(book.bookName);
		
		// The scope text is args[1] when it was passed and is non-null, otherwise the fixed
		// current-chapter label. A non-String args[1] throws ClassCastException.
		if(args.length>1)
		{
			if(args[1]!=null)
			{
				scopeText.setText((String)args[1]);
			}
			else
			{
				scopeText.setText("本章");
			}
		}
		else
		{
			scopeText.setText("本章");
		}
		
		String discountType = book.discountType;
		String discountRate = "";
		// Same type "4" discount and two-place truncation as setupBookOrderView, applied to
		// chapterPrice instead of bookPrice.
		BigDecimal price = new BigDecimal(book.chapterPrice);
		// discount type "4" multiplies the price by the discount rate
		if(StringUtils.hasText(discountType) && discountType.equals("4"))
		{
			discountRate = book.discountRate;
			if(StringUtils.hasText(discountRate))
			{
				price = new BigDecimal(discountRate).multiply(price);
			}
		}
		
		priceText.setText(price.setScale(2, BigDecimal.ROUND_DOWN)+context.getResources().getString(R.string.textUnit));
		
		confirmButton.setText("订购本章");
	}
	
	/**
	 * Type 4: unlike type 3, mode 0 shows the per-chapter icon and the balance carries the fixed
	 * suffix. chapterPrice is shown as stored, with no discount.
	 */
	private void setupMixedChapterView()
	{
		discountLayout.setVisibility(View.VISIBLE);
		switch(AppUtils.getReadSettings(activity).getBuyMode())
		{
		case 0:paymentIcon.setImageResource(R.drawable.btn_chapter_payment_checked);break;
		case 1:paymentIcon.setImageResource(R.drawable.btn_monthly_payment_checked);break;
		case 2:paymentIcon.setImageResource(R.drawable.btn_chapter_payment_checked);break;
		}
		
		BookDetail book = (BookDetail)args[0];
		nicknameText.setText("昵称:"+ReaderApplication.getUserInfo().getNickname());
		uidText.setText("UID:"+ReaderApplication.uid);
		balanceText.setText(ReaderApplication.getUserInfo().getBalance()+" (余额不足)");
		bookNameText.setText(book.bookName);
		
		if(args.length>1)
		{
			if(args[1]!=null)
			{
				scopeText.setText((String)args[1]);
			}
			else
			{
				scopeText.setText("本章");
			}
		}
		else
		{
			scopeText.setText("本章");
		}
		
		priceText.setText(book.chapterPrice+context.getResources().getString(R.string.textUnit));
		
		confirmButton.setText("充值并订购本章");
	}

	public void setListener(PurchaseListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// Dismisses before notifying. The buy mode is left unchanged, unlike with the back key.
		case R.id.btnClose:
			dismiss();
			// The host is matched by simple class name. Closing from ProductActivity does not
			// notify the listener; from anywhere else, onClosed receives this dialog's type.
			String className = activity.getClass().getSimpleName();
			if(!TextUtils.equals(className, "ProductActivity"))
			{
				if(listener!=null)
				{
					listener.onClosed(type);
				}
			}
			break;
		case R.id.btnConfirm:
			// Mode 0 is promoted to 1 before saving, while 1 and 2 are kept; the settings are
			// saved in every case.
			dismiss();
			ReadSettings settings2 = AppUtils.getReadSettings(activity);
			switch(settings2.getBuyMode())
			{
			case 0:
				settings2.setBuyMode(1);
				break;
			case 1:
				break;
			case 2:
				break;
			}
			AppUtils.saveReadSettings(activity, settings2);
			if(listener!=null)
			{
				// ChapterItemClickListener unchecks the box, so a confirmed grid option reports 5
				// while the plain chapter purchase reports the dialog type.
				if(selectAllCheck.isChecked())
				{
					listener.onConfirmed(type);
				}
				else
				{
					listener.onConfirmed(5);
				}
			}
			break;
		// A CheckBox toggles itself before this runs, so an unchecked state here means the user
		// tried to clear it. It is re-checked with a toast and nothing else changes.
		case R.id.btn_all:
			if(!selectAllCheck.isChecked())
			{
				Toast.makeText(context, "至少选购一章", Toast.LENGTH_SHORT).show();
				selectAllCheck.setChecked(true);
				return;
			}
			// Checking the box returns to the single-chapter purchase. It sets the monthly icon
			// and buy mode 1, clears any grid selection, resets the count and total, and shows the
			// undiscounted chapterPrice.
			selectAllCheck.setChecked(true);
			paymentIcon.setImageResource(R.drawable.btn_monthly_payment_checked);
			ReadSettings settings = AppUtils.getReadSettings(activity);
			if(settings.getBuyMode()!=1)
			{
				settings.setBuyMode(1);
				AppUtils.saveReadSettings(activity, settings);
			}
			// While the chapter request is pending, chapters is the empty list from onCreate, so
			// the loop does nothing.
			for(int i=0;i<chapters.size();i++)
			{
				ChapterInfo c = (ChapterInfo)chapters.get(i);
				if(c.selected)
				{
					c.selected = false;
				}
			}
			chapterAdapter.setData(chapters);
			
			BookDetail book = (BookDetail)args[0];
			chapterCount= 0;
			totalPrice = 0;
			priceText.setText(book.chapterPrice+context.getResources().getString(R.string.textUnit));
			confirmButton.setText("订购本章");
			break;
		// Only works with the select-all box checked. The mode cycles 0 to 1, 1 to 2 and 2 back to
		// 1, so 0 is reached again only through the back key; the icon follows the new mode.
		case R.id.btnPayment:
			Log.v(TAG, "chapter is checked ");
			if(!selectAllCheck.isChecked())
			{
				Toast.makeText(context, "选择单章购买可启动自动续费", Toast.LENGTH_SHORT).show();
				return;
			}
			ReadSettings settings3 = AppUtils.getReadSettings(activity);
			switch(settings3.getBuyMode())
			{
			case 0:
				settings3.setBuyMode(1);
				paymentIcon.setImageResource(R.drawable.btn_monthly_payment_checked);
				break;
			case 1:
				settings3.setBuyMode(2);
				paymentIcon.setImageResource(R.drawable.btn_chapter_payment_checked);
				break;
			case 2:
				settings3.setBuyMode(1);
				paymentIcon.setImageResource(R.drawable.btn_monthly_payment_checked);
				break;
			}
			AppUtils.saveReadSettings(activity, settings3);
			break;
		case R.id.tasks_button:
			DoTasksActivity.start(context);
			break;
		}
	}

	/**
	 * Every view is looked up and wired before the type switch, because the setup methods and
	 * loadChapters write to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_chapter_popup_window);
		
		// The dialog fills the window in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		closeButton = (ImageButton)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		
		coverImage = (SmartImageView)findViewById(R.id.bookCover);
		
		// With a non-empty account id, the avatar URL is set and loadImage is given topic_default
		// as the drawable. With an empty id, the cover keeps its layout image.
		if(!ReaderApplication.getUserInfo().getAccountId().equals(""))
		{
			coverImage.setImageUrl(ReaderApplication.getUserInfo().getAvatarUrl());
			if(!"0".equals(ReaderApplication.getUserInfo().getAccountId()))
			{
				AppUtils.loadImage(context, coverImage, context.getResources().getDrawable(R.drawable.topic_default));
			}
			else
			{
				AppUtils.loadImage(context, coverImage, context.getResources().getDrawable(R.drawable.topic_default));
			}
		}
		
		nicknameText = (TextView)findViewById(R.id.textNickname);
		uidText = (TextView)findViewById(R.id.textUid);
		balanceText = (TextView)findViewById(R.id.textBalance);
		bookNameText = (TextView)findViewById(R.id.bookName);
		scopeText = (TextView)findViewById(R.id.purchaseScope);
		
		priceText = (TextView)findViewById(R.id.textPriceUnit);
		
		confirmButton = (Button)findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
		
		paymentIcon = (ImageButton)findViewById(R.id.btnPayment);
		paymentIcon.setOnClickListener(this);
		
		discountLayout = (LinearLayout)findViewById(R.id.discountLayout);
		chapterSelectLayout = (LinearLayout)findViewById(R.id.chapter_select_layout);
		selectAllCheck = (CheckBox)findViewById(R.id.btn_all);
		selectAllCheck.setOnClickListener(this);
		// The adapter, the grid listener and the empty chapters list exist before any setup runs,
		// so grid taps and the chapter callback find them.
		chapterAdapter = new ChapterAdapter(context);
		
		chapterGrid = (GridView)findViewById(R.id.chapter_grid);
		chapterGrid.setAdapter(chapterAdapter);
		chapterGrid.setOnItemClickListener(new ChapterItemClickListener(this));
		chapters = new ArrayList();
		
		switch(type)
		{
		case 1:
			chapterSelectLayout.setVisibility(View.GONE);
			selectAllCheck.setVisibility(View.GONE);
			setupWholeBookView();
			break;
		case 2:
			chapterSelectLayout.setVisibility(View.GONE);
			selectAllCheck.setVisibility(View.GONE);
			setupBookOrderView();
			break;
		case 3:
			loadChapters();
			setupSingleChapterView();
			break;
		case 4:
			loadChapters();
			setupMixedChapterView();
			break;
		}
		
		// Wired after the switch, so the tasks button is set up whatever the type.
		tasksButton = (Button)findViewById(R.id.tasks_button);
		tasksButton.setOnClickListener(this);
		com.telsario.reader.android.util.AppInitializer.setupTaskButton(tasksButton);
	}

	/**
	 * Back hides any pending loading indicator, resets the buy mode to 0 and dismisses without
	 * calling the listener. Returning true consumes the key, so the default cancel does not also
	 * run.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// leaving with back resets the buy mode
			AppUtils.hideLoading(activity);
			ReadSettings settings = AppUtils.getReadSettings(activity);
			settings.setBuyMode(0);
			AppUtils.saveReadSettings(activity, settings);
			dismiss();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode,event);
		}
	}
}
