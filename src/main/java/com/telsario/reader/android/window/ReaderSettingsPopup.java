/*
 * Bottom reader menu shown as a focusable full-width popup: it inflates one layout and routes
 * every click through a single onClick switch. Each change is saved to ReadSettings before the
 * optional ReaderMenuListener hears of it. Brightness is shared with BrightnessSeekListener, which
 * applies drag values live and calls back into disableAutoBrightness on release. Comments go out
 * through CommentSender, and CommentSendCallback re-enables sendEnabled afterwards. Callers set
 * ids, titles, bookmark and listener after construction; the apply methods take a refresh flag so
 * the host can sync button state without saving or a callback.
 */
package com.telsario.reader.android.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.ChapterCommentListActivity;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.request.CommentSender;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.BrightnessUtils;

public class ReaderSettingsPopup extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Inflated layout; views not held in fields are looked up from it on each use.
	 */
	View rootView;
	/**
	 * Package-visible so BrightnessSeekListener and CommentSendCallback can reach it for
	 * brightness calls and toasts.
	 */
	Activity activity;

	private SeekBar brightnessBar;
	/**
	 * themePanel and fontPanel are swapped by the font panel button; morePanel and moreAltPanel by
	 * the more button.
	 */
	private LinearLayout themePanel;
	private LinearLayout fontPanel;
	private LinearLayout morePanel;
	private LinearLayout moreAltPanel;
	private Button fontPanelButton;
	private Button fontDecreaseButton;
	private Button fontIncreaseButton;
	private Button directoryButton;
	private Button prevChapterButton;
	private Button nextChapterButton;
	private Button themeThreeButton;
	private Button moreButton;
	private ImageButton bgStyleOneButton;
	private ImageButton bgStyleTwoButton;
	private ImageButton bgStyleThreeButton;
	private ImageButton themeOneButton;
	private ImageButton themeTwoButton;
	private ImageButton themeFourButton;
	private TextView titleView;
	/**
	 * Selected while auto brightness is on, as set by the two brightness helpers.
	 */
	private Button autoBrightnessButton;
	private ImageView bookmarkButton;
	private ImageView commentListButton;
	/**
	 * Selected means danmu is off; see the constructor and the danmu click branch.
	 */
	private ImageView danmuToggleButton;
	private ImageView sendButton;
	private CheckBox scrollModeCheckBox;
	/**
	 * Ids set by setChapterIds; sent with each comment and passed to the comment list screen.
	 */
	private String novelId;
	private String chapterId;
	private String position;
	/**
	 * Bookmark record supplied by setBookmark together with the initial bookmarked state, then
	 * added or deleted by the bookmark button.
	 */
	private BookDigest bookmark;

	/**
	 * Null until setMenuListener; every callback site checks it, including BrightnessSeekListener.
	 */
	ReaderMenuListener menuListener = null;
	/**
	 * Package-visible so CommentSendCallback can clear it after a send with code "1".
	 */
	EditText commentInput;
	/**
	 * Starts true and is only cleared by the first font panel button click, so that button
	 * switches panels once.
	 */
	private boolean firstPanelOpen = true;
	/**
	 * Tracks which of morePanel and moreAltPanel is currently visible.
	 */
	private boolean morePanelOpen = false;
	/**
	 * Shared throttle timestamp for comment sending (2 s) and danmu toggling (3 s), so a tap on
	 * either can delay the other.
	 */
	private long lastClickTime = 0;

	/**
	 * Cleared while a comment request is in flight and set back by CommentSendCallback.onResult.
	 */
	boolean sendEnabled = true;
	/**
	 * Local mirror of whether the current page is bookmarked; flipped on each bookmark click.
	 */
	private boolean bookmarked = false;
	// 显示书签次数
	private int bookmarkToastCount = 0;

	/**
	 * Wires every clickable view to this instance's onClick and the brightness bar to a
	 * BrightnessSeekListener; theme, font, brightness and bookmark state are not set here and come
	 * from the apply and set methods.
	 */
	public ReaderSettingsPopup(Activity activity, int mode) {
		super(activity);

		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated without a parent, so the popup's own width and height set below govern the
		// layout.
		rootView = inflater.inflate(R.layout.view_reader_settings, null);

		brightnessBar = (SeekBar) rootView.findViewById(R.id.seekBarBrightness);

		rootView.findViewById(R.id.button_dismiss).setOnClickListener(this);

		fontDecreaseButton = (Button) rootView
				.findViewById(R.id.buttonFontDecrease);
		fontDecreaseButton.setOnClickListener(this);
		fontIncreaseButton = (Button) rootView
				.findViewById(R.id.buttonFontIncrease);
		fontIncreaseButton.setOnClickListener(this);

		bgStyleOneButton = (ImageButton) rootView.findViewById(R.id.bg_style1);
		bgStyleOneButton.setOnClickListener(this);
		bgStyleTwoButton = (ImageButton) rootView.findViewById(R.id.bg_style2);
		bgStyleTwoButton.setOnClickListener(this);
		bgStyleThreeButton = (ImageButton) rootView.findViewById(R.id.bg_style3);
		bgStyleThreeButton.setOnClickListener(this);

		themeOneButton = (ImageButton) rootView.findViewById(R.id.theme1);
		themeOneButton.setOnClickListener(this);
		themeFourButton = (ImageButton) rootView.findViewById(R.id.theme4);
		themeFourButton.setOnClickListener(this);
		themeTwoButton = (ImageButton) rootView.findViewById(R.id.theme2);
		themeTwoButton.setOnClickListener(this);

		fontPanelButton = (Button) rootView
				.findViewById(R.id.button_font_panel);
		fontPanelButton.setOnClickListener(this);

		moreButton = (Button) rootView.findViewById(R.id.button_font_more);
		moreButton.setOnClickListener(this);

		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setOnClickListener(this);

		autoBrightnessButton = (Button) rootView
				.findViewById(R.id.autoBrightness);
		autoBrightnessButton.setOnClickListener(this);

		themePanel = (LinearLayout) rootView
				.findViewById(R.id.panelContainerTheme);
		fontPanel = (LinearLayout) rootView.findViewById(R.id.panelContainer);

		morePanel = (LinearLayout) rootView.findViewById(R.id.morePanel);
		moreAltPanel = (LinearLayout) rootView
				.findViewById(R.id.altPanelContainer);

		themeThreeButton = (Button) rootView.findViewById(R.id.theme3);
		themeThreeButton.setOnClickListener(this);
		prevChapterButton = (Button) rootView
				.findViewById(R.id.button_font_prev);
		prevChapterButton.setOnClickListener(this);
		nextChapterButton = (Button) rootView
				.findViewById(R.id.button_font_next);
		nextChapterButton.setOnClickListener(this);
		directoryButton = (Button) rootView.findViewById(R.id.button_font_menu);
		directoryButton.setOnClickListener(this);
		scrollModeCheckBox = (CheckBox) rootView
				.findViewById(R.id.checkBoxScrollMode);
		scrollModeCheckBox.setOnClickListener(this);

		// The seek listener reads menuListener and activity through this popup at event time, so a
		// later setMenuListener still takes effect.
		brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(
				this));

		// Syncs the scroll checkbox with the stored flip mode before the popup is shown.
		refreshScrollMode();

		setContentView(rootView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the comment EditText receive keyboard input inside the popup.
		setFocusable(true);

		danmuToggleButton = (ImageView) rootView
				.findViewById(R.id.btn_menu_danmu);
		// Selected marks danmu as off, so the button state is the inverse of the stored flag.
		if (AppUtils.isDanmuEnabled(activity))
			danmuToggleButton.setSelected(false);
		else
			danmuToggleButton.setSelected(true);
		danmuToggleButton.setOnClickListener(this);
		commentListButton = (ImageView) rootView
				.findViewById(R.id.btn_menu_list);
		commentListButton.setOnClickListener(this);
		sendButton = (ImageView) rootView.findViewById(R.id.sendComment);
		sendButton.setOnClickListener(this);
		commentInput = (EditText) rootView.findViewById(R.id.commentEditText);
		bookmarkButton = (ImageView) rootView.findViewById(R.id.btn_menu_fold);
		bookmarkButton.setOnClickListener(this);
	}

	/**
	 * Leaves auto mode and applies the stored manual level: stops system auto brightness, writes 0
	 * through saveBrightness, sets the window level, then saves settings and moves the bar.
	 * Example: a stored 0.01 puts the bar at 1. The bar update is programmatic, so
	 * BrightnessSeekListener sees fromUser false and does not reapply it.
	 */
	public void disableAutoBrightness(ReadSettings s) {
		BrightnessUtils.stopAutoBrightness(activity);
		BrightnessUtils.saveBrightness(activity.getContentResolver(), 0);
		BrightnessUtils.setBrightness(activity, s.getBrightness());
		autoBrightnessButton.setSelected(false);
		s.setAutoBrightness(false);
		AppUtils.saveReadSettings(activity, s);
		brightnessBar.setProgress((int) (s.getBrightness() * 100.0f));
	}

	/**
	 * Starts system auto mode only when it is not already on, passing -1.0f to setBrightness
	 * first; the button and the stored flag are updated either way.
	 */
	private void enableAutoBrightness(ReadSettings s) {
		if (!BrightnessUtils.isAutoBrightness(activity.getContentResolver())) {
			BrightnessUtils.setBrightness(activity, -1.0f);
			BrightnessUtils.startAutoBrightness(activity);
		}
		autoBrightnessButton.setSelected(true);
		s.setAutoBrightness(true);
		AppUtils.saveReadSettings(activity, s);
	}

	/**
	 * Checks the box for flip mode 1, clears it for 0 and 2, and leaves it as is for any other
	 * value; onClick writes back only 1 or 2.
	 */
	public void refreshScrollMode() {
		ReadSettings s = AppUtils.getReadSettings(activity);
		switch (s.getFlipMode()) {
		case 0:
			scrollModeCheckBox.setChecked(false);
			break;
		case 1:
			scrollModeCheckBox.setChecked(true);
			break;
		case 2:
			scrollModeCheckBox.setChecked(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the spacing button matching a line spacing of 7, 10 or 17, the same values the
	 * bg_style clicks store; any other value changes nothing.
	 */
	public void selectBgStyle(int style) {
		switch (style) {
		case 7:
			bgStyleOneButton.setSelected(true);
			bgStyleTwoButton.setSelected(false);
			bgStyleThreeButton.setSelected(false);
			break;
		case 10:
			bgStyleOneButton.setSelected(false);
			bgStyleTwoButton.setSelected(true);
			bgStyleThreeButton.setSelected(false);
			break;
		case 17:
			bgStyleOneButton.setSelected(false);
			bgStyleTwoButton.setSelected(false);
			bgStyleThreeButton.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores one of the two values, picked by which argument is negative: fontSize -1 stores theme
	 * as the background type, and theme -1 stores fontSize. With both non-negative nothing
	 * changes, but the settings are still saved.
	 */
	public void saveAdjustment(int fontSize, int theme) {
		ReadSettings rs = AppUtils.getReadSettings(activity);
		if (fontSize < 0) {
			rs.setNovelReadBgType(theme);
		} else if (theme < 0) {
			rs.setFontSize(fontSize);
		}
		AppUtils.saveReadSettings(activity, rs);
	}

	/**
	 * Accepts sizes 1 to 4, the range onClick enforces; each resets both button backgrounds and,
	 * when refresh is true, saves the size and notifies the listener. Other values are ignored.
	 * Example: increasing from 3 calls applyFontSize(4, true), which saves 4 through
	 * saveAdjustment(4, -1).
	 */
	public void applyFontSize(final int fontSize, boolean refresh) {
		switch (fontSize) {
		case 1: {
			AppUtils.setViewBackground(activity, fontDecreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			AppUtils.setViewBackground(activity, fontIncreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			if (refresh) {
				saveAdjustment(fontSize, -1);
				if (menuListener != null)
					menuListener.onFontSizeChanged(fontSize);
			}
			break;
		}
		case 2: {
			AppUtils.setViewBackground(activity, fontDecreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			AppUtils.setViewBackground(activity, fontIncreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			if (refresh) {
				saveAdjustment(fontSize, -1);
				if (menuListener != null)
					menuListener.onFontSizeChanged(fontSize);
			}
			break;
		}
		case 3: {
			AppUtils.setViewBackground(activity, fontDecreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			AppUtils.setViewBackground(activity, fontIncreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			if (refresh) {
				saveAdjustment(fontSize, -1);
				if (menuListener != null)
					menuListener.onFontSizeChanged(fontSize);
			}
			break;
		}
		case 4: {
			AppUtils.setViewBackground(activity, fontDecreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			AppUtils.setViewBackground(activity, fontIncreaseButton, activity.getResources()
					.getDrawable(R.drawable.font_decrease_norm));
			if (refresh) {
				saveAdjustment(fontSize, -1);
				if (menuListener != null)
					menuListener.onFontSizeChanged(fontSize);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Slides the font panel and the theme panel in from the bottom, each with its own loaded
	 * Animation; context only supplies the animation resource.
	 */
	public void playPanelAnimations(final Context context) {
		final LinearLayout panel = (LinearLayout) rootView
				.findViewById(R.id.panelContainer);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_from_bottom);
		panel.startAnimation(animation);

		final LinearLayout theme = (LinearLayout) rootView
				.findViewById(R.id.panelContainerTheme);
		Animation animation1 = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_from_bottom);
		theme.startAnimation(animation1);
	}

	/**
	 * Only records the state and swaps the icon; nothing is written to BookmarkManager until the
	 * bookmark button is tapped.
	 */
	public void setBookmark(BookDigest bookmark, boolean bookmarked) {
		this.bookmark = bookmark;
		this.bookmarked = bookmarked;
		// 本页没有书签,就显示图1,如果有书签就显示图2
		if (!bookmarked)
			bookmarkButton.setImageResource(R.drawable.btn_db_menu_collect);
		else
			bookmarkButton
					.setImageResource(R.drawable.btn_db_menu_collect_coll);
	}

	public void setMenuListener(ReaderMenuListener listener) {
		this.menuListener = listener;
	}

	/**
	 * An empty percent is set as it is; otherwise the text before the first "/" is drawn in the
	 * highlight colour, so "12/30" colours "12".
	 */
	public void setChapterTitles(String bookTitle, String chapterTitle,
			String percent) {
		TextView book = (TextView) rootView.findViewById(R.id.bookTitle);
		book.setText(bookTitle);
		titleView.setText(chapterTitle);
		if (TextUtils.isEmpty(percent)) {
			TextView percentText = (TextView) rootView
					.findViewById(R.id.txt_percentage);
			percentText.setText(percent);
		} else {
			int color = Color.parseColor("#3ca9c8");
			ForegroundColorSpan fcs = new ForegroundColorSpan(color);
			SpannableString sbs = new SpannableString(percent);
			sbs.setSpan(fcs, 0, percent.indexOf("/"), 0);

			TextView percentText = (TextView) rootView
					.findViewById(R.id.txt_percentage);
			percentText.setText(sbs);
		}

	}

	/**
	 * After a chapter jump from the menu: the two title views as in setChapterTitles and the
	 * reading progress (0 to 1) as a percentage.
	 */
	public void updateChapterInfo(String bookTitle, String chapterTitle, float progress) {
		((TextView) rootView.findViewById(R.id.bookTitle)).setText(bookTitle);
		// The percentage below is truncated, not rounded: progress 0.456 shows "45%".
		titleView.setText(chapterTitle);
		((TextView) rootView.findViewById(R.id.txt_percentage)).setText((int) (progress * 100) + "%");
	}

	/**
	 * Reapplies the stored mode rather than switching it: the bar first moves to the stored level
	 * (0.35 gives progress 35), then the matching helper runs.
	 */
	public void toggleBrightnessMode() {
		ReadSettings set = AppUtils.getReadSettings(activity);
		if (set.isAutoBrightness()) {
			brightnessBar.setProgress((int) (set.getBrightness() * 100.0f));
			enableAutoBrightness(set);
		} else {
			brightnessBar.setProgress((int) (set.getBrightness() * 100.0f));
			disableAutoBrightness(set);
		}
	}

	/**
	 * Themes 1 to 4 each select their own button; only theme 3 recolours its button text, and the
	 * icons, panel backgrounds and text colours set afterwards are the same for all four.
	 */
	public void applyTheme(int theme, boolean refresh) {
		switch (theme) {
		case 1: {
			themeOneButton.setSelected(true);
			themeTwoButton.setSelected(false);
			themeFourButton.setSelected(false);
			themeThreeButton.setSelected(false);
			themeThreeButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			// With refresh true the theme is saved through saveAdjustment(-1, theme) and the
			// listener is told before the views below change; with false only the views change.
			if (refresh) {
				saveAdjustment(-1, theme);
				if (menuListener != null)
					menuListener.onThemeChanged(theme);
			}

			((ImageView) rootView.findViewById(R.id.fontBrighter))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_lighter_l));
			((ImageView) rootView.findViewById(R.id.fontBigger))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_bigger_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainerTheme))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainer))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((TextView) rootView.findViewById(R.id.bookTitle))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			((TextView) rootView.findViewById(R.id.title)).setTextColor(activity
					.getResources().getColor(R.color.black4));
			((TextView) rootView.findViewById(R.id.txt_percentage))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			scrollModeCheckBox.setTextColor(activity.getResources().getColor(
					R.color.black4));
			break;
		}
		case 2: {
			themeOneButton.setSelected(false);
			themeTwoButton.setSelected(true);
			themeFourButton.setSelected(false);
			themeThreeButton.setSelected(false);
			themeThreeButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			if (refresh) {
				saveAdjustment(-1, theme);
				if (menuListener != null)
					menuListener.onThemeChanged(theme);
			}

			((ImageView) rootView.findViewById(R.id.fontBrighter))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_lighter_l));
			((ImageView) rootView.findViewById(R.id.fontBigger))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_bigger_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainerTheme))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainer))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((TextView) rootView.findViewById(R.id.bookTitle))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			((TextView) rootView.findViewById(R.id.title)).setTextColor(activity
					.getResources().getColor(R.color.black4));
			((TextView) rootView.findViewById(R.id.txt_percentage))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			scrollModeCheckBox.setTextColor(activity.getResources().getColor(
					R.color.black4));
			break;
		}
		case 3: {
			themeOneButton.setSelected(false);
			themeTwoButton.setSelected(false);
			themeFourButton.setSelected(false);
			themeThreeButton.setSelected(true);
			themeThreeButton.setTextColor(activity.getResources().getColor(
					R.color.text_color_select));

			if (refresh) {
				saveAdjustment(-1, theme);
				if (menuListener != null)
					menuListener.onThemeChanged(theme);
			}

			((ImageView) rootView.findViewById(R.id.fontBrighter))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_lighter_l));
			((ImageView) rootView.findViewById(R.id.fontBigger))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_bigger_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainerTheme))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainer))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((TextView) rootView.findViewById(R.id.bookTitle))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			((TextView) rootView.findViewById(R.id.title)).setTextColor(activity
					.getResources().getColor(R.color.black4));
			((TextView) rootView.findViewById(R.id.txt_percentage))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			scrollModeCheckBox.setTextColor(activity.getResources().getColor(
					R.color.black4));
			break;
		}
		case 4: {
			themeOneButton.setSelected(false);
			themeTwoButton.setSelected(false);
			themeFourButton.setSelected(true);
			themeThreeButton.setSelected(false);
			themeThreeButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			if (refresh) {
				saveAdjustment(-1, theme);
				if (menuListener != null)
					menuListener.onThemeChanged(theme);
			}

			((ImageView) rootView.findViewById(R.id.fontBrighter))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_lighter_l));
			((ImageView) rootView.findViewById(R.id.fontBigger))
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.d_font_bigger_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainerTheme))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((LinearLayout) rootView.findViewById(R.id.panelContainer))
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.d_read_bg_l));
			((TextView) rootView.findViewById(R.id.bookTitle))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			((TextView) rootView.findViewById(R.id.title)).setTextColor(activity
					.getResources().getColor(R.color.black4));
			((TextView) rootView.findViewById(R.id.txt_percentage))
					.setTextColor(activity.getResources().getColor(
							R.color.black4));
			scrollModeCheckBox.setTextColor(activity.getResources().getColor(
					R.color.black4));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Stored for later comment sends and the comment list screen; nothing is sent here.
	 */
	public void setChapterIds(String novelId, String chapterId, String position) {
		this.novelId = novelId;
		this.chapterId = chapterId;
		this.position = position;
	}

	/**
	 * Looks the checkbox up again from rootView by the same id as scrollModeCheckBox.
	 */
	public void hideScrollMode() {
		((CheckBox) rootView.findViewById(R.id.checkBoxScrollMode))
				.setVisibility(View.GONE);
	}

	/**
	 * Hides the danmu, comment list and more buttons, the more panel and the comment area, so
	 * their onClick branches can no longer be reached by a tap.
	 */
	public void hideControls() {
		danmuToggleButton.setVisibility(View.GONE);
		commentListButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		morePanel.setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_comment_area).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.theme1: {
			applyTheme(1, true);
			break;
		}
		case R.id.theme2: {
			applyTheme(2, true);
			break;
		}
		case R.id.theme3: {
			ReadSettings rs = AppUtils.getReadSettings(activity);
			// 再次点击夜间主题时恢复之前的主题
			if (rs.getNovelReadBgType() == 3)
				applyTheme(rs.getLastTheme(), true);
			else {
				// lastTheme is saved before applyTheme(3) so the next tap can restore it;
				// applyTheme then saves the background type on its own.
				rs.setLastTheme(rs.getNovelReadBgType());
				AppUtils.saveReadSettings(activity, rs);
				applyTheme(3, true);
			}
			break;
		}
		case R.id.theme4: {
			applyTheme(4, true);
			break;
		}
		case R.id.button_font_prev: {
			if (menuListener != null)
				menuListener.onPrevChapterClicked();
			break;
		}
		case R.id.button_font_next: {
			if (menuListener != null)
				menuListener.onNextChapterClicked();
			break;
		}
		case R.id.button_font_menu: {
			if (menuListener != null)
				menuListener.onDirectoryClicked();
			break;
		}
		case R.id.checkBoxScrollMode: {
			// Checked stores flip mode 1 and unchecked stores 2, never 0, which refreshScrollMode
			// also shows as unchecked.
			if (scrollModeCheckBox.isChecked()) {
				ReadSettings rs = AppUtils.getReadSettings(activity);
				rs.setFlipMode(1);
				AppUtils.saveReadSettings(activity, rs);
			} else {
				ReadSettings rs = AppUtils.getReadSettings(activity);
				rs.setFlipMode(2);
				AppUtils.saveReadSettings(activity, rs);
			}
			break;
		}
		case R.id.button_font_more: {
			// Each tap swaps which of morePanel and moreAltPanel is visible.
			if (!morePanelOpen) {
				morePanelOpen = true;
				morePanel.setVisibility(View.VISIBLE);
				moreAltPanel.setVisibility(View.GONE);
			} else {
				morePanelOpen = false;
				morePanel.setVisibility(View.GONE);
				moreAltPanel.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.button_font_panel: {
			// One-way: only the first tap shows the theme panel and hides the font panel, since
			// nothing here sets firstPanelOpen back to true.
			if (firstPanelOpen) {
				firstPanelOpen = false;
				themePanel.setVisibility(View.VISIBLE);
				fontPanel.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.btn_menu_list: {
			// Passes the stored ids; the novelname extra carries titleView's text, which the title
			// setters fill with the chapter title.
			Intent intent = new Intent(activity,
					ChapterCommentListActivity.class);

			intent.putExtra("novelid", novelId);
			intent.putExtra("chapterid", chapterId);
			intent.putExtra("pos", position);
			intent.putExtra("novelname", titleView.getText());
			activity.startActivity(intent);

			break;
		}
		case R.id.autoBrightness: {
			// Flips the stored auto mode; each helper also saves the settings.
			ReadSettings set = AppUtils.getReadSettings(activity);
			if (set.isAutoBrightness()) {
				disableAutoBrightness(set);
			} else {
				enableAutoBrightness(set);
			}
			break;
		}
		case R.id.sendComment: {
			// Sends only when more than 2 s have passed since lastClickTime and no request is
			// pending.
			if (System.currentTimeMillis() - lastClickTime > 2000 && sendEnabled) {
				AppUtils.hideSoftInput(activity, commentInput);
				if (commentInput.getText().toString().trim().equals("")) {
					AppUtils.showToast(activity, "内容不能为空");
					// This break leaves the switch before lastClickTime is updated, so an empty
					// submit does not restart the 2 s window.
					break;
				} else {
					// Cleared before sending so repeat taps show the waiting toast until the
					// callback arrives.
					sendEnabled = false;
					CommentSender cm = new CommentSender();
					cm.send(ReaderApplication.getUserInfo().getUserId(), novelId, chapterId,
							position, "", commentInput.getText().toString(),
							new CommentSendCallback(this), activity);
				}
			} else {
				if (!sendEnabled)
					AppUtils.showToast(activity, "发送中，请稍等……");
			}

			// Every other tap, throttled ones included, restarts the 2 s window shared with the
			// danmu button.
			lastClickTime = System.currentTimeMillis();
			break;
		}
		case R.id.btn_menu_danmu: {
			// Ignores taps within 3 s of the last send or toggle; only an accepted toggle updates
			// lastClickTime.
			if (System.currentTimeMillis() - lastClickTime > 3000) {
				if (AppUtils.isDanmuEnabled(activity)) {
					AppUtils.setDanmuEnabled(activity, false);
					// Selected again means off, matching the constructor's inverted mapping.
					danmuToggleButton.setSelected(true);
					AppUtils.showToast(activity, "弹幕已关闭");
					if (menuListener != null)
						menuListener.onDanmuToggled(false);
				} else {
					AppUtils.setDanmuEnabled(activity, true);
					danmuToggleButton.setSelected(false);
					AppUtils.showToast(activity, "弹幕已开启");
					if (menuListener != null)
						menuListener.onDanmuToggled(true);
				}
				lastClickTime = System.currentTimeMillis();
			}

			break;
		}
		case R.id.btn_menu_fold: {
			// Adds or deletes the record held from setBookmark, then flips the local flag; a toast
			// appears for the first two toggles only, after which bookmarkToastCount stays at 2.
			if (!bookmarked) {
				BookmarkManager.getInstance().addBookmark(bookmark);
				bookmarkButton
						.setImageResource(R.drawable.btn_db_menu_collect_coll);
				if (bookmarkToastCount != 2) {
					AppUtils.showToast(activity, "添加书签成功");
					bookmarkToastCount++;
				}
			} else {
				BookmarkManager.getInstance().deleteBookmark(bookmark);
				bookmarkButton.setImageResource(R.drawable.btn_db_menu_collect);
				if (bookmarkToastCount != 2) {
					AppUtils.showToast(activity, "删除书签成功");
					bookmarkToastCount++;
				}
			}
			bookmarked = !bookmarked;
			break;
		}
		case R.id.title: {
			if (menuListener != null)
				menuListener.onTitleClicked();
			break;
		}
		case R.id.button_dismiss: {
			dismiss();
			break;
		}
		case R.id.buttonFontDecrease: {
			ReadSettings rs = AppUtils.getReadSettings(activity);
			// Font size runs from 1 to 4: at the limit the button is disabled and a toast shown;
			// otherwise both buttons are enabled and the size moves by one through applyFontSize,
			// which saves it.
			if (rs.getFontSize() <= 1) {
				AppUtils.showToast(activity, "已经是最小的字号了");
				fontDecreaseButton.setEnabled(false);
				fontIncreaseButton.setEnabled(true);
			} else {
				fontDecreaseButton.setEnabled(true);
				fontIncreaseButton.setEnabled(true);
				applyFontSize((rs.getFontSize()) - 1, true);
			}
			break;
		}
		case R.id.buttonFontIncrease: {
			ReadSettings rs = AppUtils.getReadSettings(activity);
			if (rs.getFontSize() >= 4) {
				AppUtils.showToast(activity, "已经是最大的字号了");
				fontDecreaseButton.setEnabled(true);
				fontIncreaseButton.setEnabled(false);
			} else {
				fontDecreaseButton.setEnabled(true);
				fontIncreaseButton.setEnabled(true);
				applyFontSize((rs.getFontSize()) + 1, true);
			}
			break;
		}
		// Each spacing button stores 7, 10 or 17 and notifies the listener; selectBgStyle maps
		// those values back to these buttons.
		case R.id.bg_style1: {
			bgStyleOneButton.setSelected(true);
			bgStyleTwoButton.setSelected(false);
			bgStyleThreeButton.setSelected(false);

			ReadSettings rs = AppUtils.getReadSettings(activity);
			rs.setLineSpacing(7);
			AppUtils.saveReadSettings(activity, rs);
			if (menuListener != null)
				menuListener.onLineSpacingChanged(7);
			break;
		}
		case R.id.bg_style2: {
			bgStyleOneButton.setSelected(false);
			bgStyleTwoButton.setSelected(true);
			bgStyleThreeButton.setSelected(false);

			ReadSettings rs = AppUtils.getReadSettings(activity);
			rs.setLineSpacing(10);
			AppUtils.saveReadSettings(activity, rs);
			if (menuListener != null)
				menuListener.onLineSpacingChanged(10);
			break;
		}
		case R.id.bg_style3: {
			bgStyleOneButton.setSelected(false);
			bgStyleTwoButton.setSelected(false);
			bgStyleThreeButton.setSelected(true);

			ReadSettings rs = AppUtils.getReadSettings(activity);
			rs.setLineSpacing(17);
			AppUtils.saveReadSettings(activity, rs);
			if (menuListener != null)
				menuListener.onLineSpacingChanged(17);
			break;
		}
		default:
			break;
		}

	}
}
