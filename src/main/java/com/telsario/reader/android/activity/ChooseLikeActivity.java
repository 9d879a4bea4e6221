package com.telsario.reader.android.activity;

/** The reading-likes choice; its preferences file is shared with the reading preferences screen. */
public class ChooseLikeActivity extends BaseActivity {

	/** Name of the preferences file that keeps the chosen likes. */
	public static final String PREF_NAME = "choose_like";
}
