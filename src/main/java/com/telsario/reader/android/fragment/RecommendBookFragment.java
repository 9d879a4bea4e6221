/*
 * Inflates the book city layout and wires its four entry views to one shared listener, which tells
 * the taps apart by view id.
 */
package com.telsario.reader.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsario.reader.android.R;

/** The book city tab: the boys', girls' and publishing channels and the ranking list. */
public class RecommendBookFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_recommend, container, false);
		// One listener serves every entry, so each id wired below needs a matching case in
		// RecommendEntryClickListener or its tap does nothing.
		RecommendEntryClickListener listener = new RecommendEntryClickListener(this);
		view.findViewById(R.id.channel_boy).setOnClickListener(listener);
		view.findViewById(R.id.channel_girl).setOnClickListener(listener);
		view.findViewById(R.id.channel_publish).setOnClickListener(listener);
		view.findViewById(R.id.channel_rank).setOnClickListener(listener);
		return view;
	}
}
