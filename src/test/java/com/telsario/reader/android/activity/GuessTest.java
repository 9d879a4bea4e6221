/*
 * Walks the guess screen from the home panel: with no tags a placeholder guesses from every book,
 * and the add button fetches another batch. Clicking the placeholder opens the reading preferences
 * for a result; two tags are picked and saved there, and their result is handed back to the guess
 * screen, which then guesses per tag.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.ClassTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuessTest {

	/**
	 * Title of the first guessed book in the list.
	 */
	static String firstTitle(GuessActivity guess) {
		return ((BookInfo) guess.tagAdapter.getItem(0)).title;
	}

	@Test
	public void withoutTagsThePlaceholderGuessesThenChosenTagsGuessTheirCategories() {
		server();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		HomeActivity home = open(HomeActivity.class);
		home.findViewById(R.id.right_guess).performClick();
		GuessActivity guess = open(GuessActivity.class);

		// no tags: the placeholder is chosen and guesses from every book, the most read first
		assertEquals("添加分类猜的更准", ((ClassTagView) guess.tagViews.get(0)).tag.title);
		// One batch holds ten guesses.
		idleUntil("the guesses", () -> guess.tagAdapter.getCount() == 10);
		assertEquals("剑问苍穹", firstTitle(guess));
		guess.addButton.performClick();
		// Another batch is known to have come when the first title changes.
		idleUntil("the next batch", () -> !"剑问苍穹".equals(firstTitle(guess)));

		// tags are chosen in the reading preferences (request 1009)
		((ClassTagView) guess.tagViews.get(0)).getView().performClick();
		// Peeked, not taken, so open can still catch the same start, and the request is kept for
		// the result handed back below.
		Intent asked = shadowOf(guess).peekNextStartedActivityForResult().intent;
		PreferenceSettingActivity prefs = open(PreferenceSettingActivity.class);
		// More than two tags are needed because positions 0 and 2 are picked.
		idleUntil("the tags", () -> prefs.currentTags.size() > 2);
		ListView tags = (ListView) prefs.findViewById(R.id.prefence_listview);
		tags.performItemClick(null, 0, 0);
		tags.performItemClick(null, 2, 2);
		prefs.findViewById(R.id.tvSave).performClick();
		// Passes the preferences' own result intent to the guess screen as if the preferences had
		// returned it.
		shadowOf(guess).receiveResult(asked, Activity.RESULT_OK, shadowOf(prefs).getResultIntent());

		// The two chosen tags replace the placeholder.
		assertEquals(2, guess.tagViews.size());
		idleUntil("the first tag's guesses", () -> "星河长夜".equals(firstTitle(guess)));
		((ClassTagView) guess.tagViews.get(1)).getView().performClick();
		idleUntil("the second tag's guesses", () -> "城市之光".equals(firstTitle(guess)));
	}
}
