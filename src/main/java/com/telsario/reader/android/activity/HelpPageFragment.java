/*
 * Builds one help page from a page index passed through the fragment arguments: newInstance stores
 * it under "page", and onCreateView reads it back to pick the title and text at that index of two
 * string arrays.
 */
package com.telsario.reader.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsario.reader.android.R;

/** One page of the reading help: its title and text from the help_titles/help_texts arrays. */
public class HelpPageFragment extends Fragment {

	/**
	 * Both string arrays need at least this many entries, since pages 0 to PAGE_COUNT - 1 index
	 * into them.
	 */
	static final int PAGE_COUNT = 3;

	static HelpPageFragment newInstance(int page) {
		HelpPageFragment fragment = new HelpPageFragment();
		Bundle args = new Bundle();
		// Kept in the arguments bundle, not a field, so the index survives the framework
		// recreating the fragment.
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help_page, container, false);
		int page = getArguments().getInt("page");
		((TextView) view.findViewById(R.id.help_page_title))
				.setText(getResources().getStringArray(R.array.help_titles)[page]);
		((TextView) view.findViewById(R.id.help_page_text))
				.setText(getResources().getStringArray(R.array.help_texts)[page]);
		return view;
	}
}
