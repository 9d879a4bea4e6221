/*
 * Robolectric tests of the search screen against the test server. openSearch starts the server,
 * runs the loading and home screens, taps the search entry and waits for the hot words. titles
 * maps result BookInfo objects to their titles. started drains the application's started intents
 * until one targets the given screen, and fails if none does. The tests type or tap words, then
 * check the keyword, results, paging and history the activity keeps.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static com.telsario.reader.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	static SearchActivity openSearch() {
		server();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		HomeActivity home = open(HomeActivity.class);
		home.findViewById(R.id.home_search).performClick();
		SearchActivity search = open(SearchActivity.class);
		// Hot words arrive in the background, and a count above zero means the first batch is in.
		idleUntil("the hot words", () -> search.gridAdapter.getCount() > 0);
		return search;
	}

	static List<String> titles(List books) {
		List<String> titles = new ArrayList<String>();
		for (Object book : books) {
			titles.add(((BookInfo) book).title);
		}
		return titles;
	}

	static Intent started(Class<?> screen) {
		Intent next;
		// Intents for other screens are taken and dropped on the way, so a second call for the
		// same screen needs a new start.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().equals(screen.getName())) {
				return next;
			}
		}
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}

	@Test
	public void aNewUserSearchesTwoWordsPagesTheResultsAndClearsTheHistory() {
		SearchActivity search = openSearch();
		// The first batch holds 20 hot words. After btn_refresh the next batch holds 4, and
		// pressing it again below brings back a batch of 20.
		assertEquals(20, search.gridAdapter.getCount());
		// the recommended topics: a cell opens its topic; the topics tile opens the topic list
		idleUntil("the topics", () -> search.moneyAdapter.getCount() == 2);
		((android.widget.GridView) search.findViewById(R.id.grid_money)).performItemClick(null, 1, 1);
		assertEquals("19", started(TopicDetailActivity.class).getStringExtra("id"));
		search.findViewById(R.id.rl_topic_entry).performClick();
		assertEquals(1, started(TopicActivity.class).getIntExtra("code", 0));
		search.findViewById(R.id.btn_refresh).performClick();
		idleUntil("the next batch", () -> search.gridAdapter.getCount() == 4);

		// typing shows the keyword tips, the keyboard's search key searches
		search.searchInput.setText("林远");
		idleUntil("the tips", () -> search.suggestAdapter != null && search.suggestAdapter.getCount() == 2);
		// The keyboard's search action runs the search for 林远, which returns two books in the
		// order checked below.
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idleUntil("the results", () -> "林远".equals(search.keyword));
		assertEquals(Arrays.asList("星河长夜", "剑问苍穹"), titles(search.resultItems));

		// a hot word searches too; its 21 books come 20 a page
		search.findViewById(R.id.btn_refresh).performClick();
		idleUntil("the first batch", () -> search.gridAdapter.getCount() == 20);
		// The place of 书海 in the batch is found by scanning, so the click does not depend on the
		// order of the hot words.
		int haiAt = 0;
		while (!"书海".equals(search.gridAdapter.getItem(haiAt))) {
			haiAt++;
		}
		((android.widget.GridView) search.findViewById(R.id.grid_hot)).performItemClick(null, haiAt, haiAt);
		idleUntil("the first page", () -> "书海".equals(search.keyword));
		assertEquals(20, search.resultItems.size());
		// Selecting row 19, the last of the first 20, loads page two, which adds the 21st book.
		search.resultList.setSelection(19);
		idleUntil("the second page", () -> search.resultItems.size() == 21);
		assertTrue("the footer goes after the last page", search.loadingMore);

		// the history, newest first; a row searches again, a result opens its book
		assertEquals(Arrays.asList("书海", "林远"), search.historyWords);
		// Row 1 is the older word 林远, which gives its 2 results again. Result row 1 then opens
		// ProductActivity for book 1003.
		search.historyList.performItemClick(null, 1, 1);
		idleUntil("the search again", () -> search.resultItems.size() == 2);
		search.resultList.performItemClick(null, 1, 1);
		assertEquals("1003", started(ProductActivity.class).getStringExtra("id"));

		// iv_delete empties the history list.
		search.findViewById(R.id.iv_delete).performClick();
		assertEquals(0, search.historyList.getAdapter().getCount());
	}

	@Test
	public void anEmptyWordListsEveryBookAndIsNotKept() {
		SearchActivity search = openSearch();
		// Searching with the box empty returns every book: 20 on the first of 2 pages, and the
		// empty word is not added to the history.
		search.findViewById(R.id.btn_search).performClick();
		idleUntil("the results", () -> search.pageInfo.pageCount > 0);
		assertEquals(20, search.resultItems.size());
		assertEquals(2, search.pageInfo.pageCount);
		assertTrue(search.historyWords.isEmpty());
	}

	@Test
	public void aNewIntentSearchesItsOwnWord() {
		server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		intent.putExtra("SEARCH_WORDS", "林远");
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
		SearchActivity search = controller.get();
		idleUntil("the first word", () -> "林远".equals(search.keyword));
		// newIntent gives the running activity a second intent, and its SEARCH_WORDS replaces the
		// keyword and the results.
		controller.newIntent(new Intent(intent).putExtra("SEARCH_WORDS", "江南"));
		idleUntil("the new word", () -> "江南".equals(search.keyword));
		assertEquals(Arrays.asList("江南旧梦"), titles(search.resultItems));
	}
}
