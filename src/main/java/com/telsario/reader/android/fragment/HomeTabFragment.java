/*
 * Inflates the title bar and the bottom tabs, and shows the bookshelf once the activity is
 * created. showTab keeps one instance of each tab fragment, made on first use, and swaps it into
 * tab_content along with its title. onResume opens a pending guide ad from AppConfig once, and
 * onActivityResult refreshes the user panel.
 */
package com.telsario.reader.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.HomeActivity;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.util.AppUtils;

/**
 * The home screen's content: a title bar (search, the user panel) over the bookshelf or the book
 * city, which the bottom tabs tab_books and tab_classic switch.
 */
public class HomeTabFragment extends Fragment {

	BooksFragment booksFragment;
	RecommendBookFragment recommendFragment;
	TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
		titleView = (TextView) view.findViewById(R.id.home_title);
		view.findViewById(R.id.home_user).setOnClickListener(new HomeUserClickListener(this));
		((RadioGroup) view.findViewById(R.id.home_tabs)).setOnCheckedChangeListener(new HomeTabCheckListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so titleView is already set when showTab writes the title.
		showTab(R.id.tab_books);
	}

	/** The guide page's ad the home screen was opened with opens its target once. */
	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.adInfo != null) {
			AdInfo ad = AppConfig.adInfo;
			// Cleared before the ad is opened, so coming back to this screen won't open it again.
			AppConfig.adInfo = null;
			AppUtils.openAd(getActivity(), ad);
		}
	}

	/** Shows the bookshelf (tab_books) or the book city (tab_classic). */
	void showTab(int tabId) {
		Fragment fragment;
		// Any id other than tab_classic shows the bookshelf.
		if (tabId == R.id.tab_classic) {
			if (recommendFragment == null) {
				recommendFragment = new RecommendBookFragment();
			}
			fragment = recommendFragment;
			titleView.setText("书城");
		} else {
			if (booksFragment == null) {
				booksFragment = new BooksFragment();
			}
			fragment = booksFragment;
			titleView.setText("书架");
		}
		// The kept fragment instance is reused on each switch. commitAllowingStateLoss lets a
		// switch made after the state is saved go through instead of throwing.
		getFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commitAllowingStateLoss();
	}

	/** A successful login (request 1009, forwarded by HomeActivity): the panel shows the new user. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The panel is refreshed for any request code and result code.
		super.onActivityResult(requestCode, resultCode, data);
		((HomeActivity) getActivity()).getRightView().refresh();
	}
}
