/*
 * Builds a tag's view on the first getView and reuses it afterwards, so the listener and the
 * selected state live on a single view. Selection is tracked through the parent container's tag:
 * select clears the view stored there before, stores itself and then notifies the factory. equals
 * and hashCode use only the tag's name, so two ClassTagViews for the same name count as the same
 * tag.
 */
package com.telsario.reader.android.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.reader.android.R;

/**
 * One category tag of the guess-you-like bar: a view showing the tag's title. Selecting it marks it
 * as the chosen tag of its container (the container's tag) and hands it to the factory, which loads
 * its books. Two tag views are equal when their tags have the same name.
 */
public class ClassTagView {

	/** What the screen does with its tags. */
	public interface Factory {
		/** The tag became the chosen one. */
		void onTagSelected(ClassTagView tagView);

		/** The placeholder tag (markAddTag) was tapped: the user is to add tags. */
		void onAddTag(ClassTagView tagView);
	}

	public final TClassTag tag;
	final Activity activity;
	final Factory factory;
	private View view;
	private boolean addTag = false;

	public ClassTagView(TClassTag tag, Activity activity, Factory factory) {
		this.tag = tag;
		this.activity = activity;
		this.factory = factory;
	}

	public View getView() {
		// Inflated with no parent, so it has layout params only after it is added to a container;
		// markLast depends on that.
		if (view == null) {
			TextView text = (TextView) activity.getLayoutInflater().inflate(R.layout.guess_tag_item, null);
			text.setText(tag.title);
			text.setOnClickListener(new ClassTagClickListener(this));
			view = text;
		}
		return view;
	}

	/** Makes this the chosen tag of its container and lets the factory load it. */
	public void select() {
		View v = getView();
		if (v.getParent() instanceof ViewGroup) {
			ViewGroup container = (ViewGroup) v.getParent();
			Object old = container.getTag();
			// The reference check keeps a re-selected tag from unselecting itself. equals is not
			// used here, so a different view with the same name is still cleared.
			if (old instanceof ClassTagView && old != this) {
				((ClassTagView) old).getView().setSelected(false);
			}
			container.setTag(this);
		}
		// A view without a ViewGroup parent is still marked selected and reported, but no other
		// tag is cleared.
		v.setSelected(true);
		factory.onTagSelected(this);
	}

	/** This is the placeholder shown when the user has no tags. */
	public void markAddTag() {
		addTag = true;
	}

	public boolean isAddTag() {
		return addTag;
	}

	/** The last tag of the bar keeps a gap to the bar's end. */
	public void markLast() {
		if (getView().getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().getLayoutParams();
			// Copies the left margin to the right. With params of another type, or none because
			// the view is not yet in a layout, nothing changes.
			params.rightMargin = params.leftMargin;
			getView().setLayoutParams(params);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ClassTagView)) {
			return false;
		}
		String name = ((ClassTagView) o).tag.name;
		return tag.name == null ? name == null : tag.name.equals(name);
	}

	@Override
	public int hashCode() {
		return tag.name == null ? 0 : tag.name.hashCode();
	}
}
