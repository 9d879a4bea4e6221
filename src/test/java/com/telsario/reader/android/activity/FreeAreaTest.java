/*
 * Opens the free area from the search screen and checks the offer header and its three books, then
 * clicks the first book and checks that its detail page opens with the book cached.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static org.junit.Assert.assertEquals;

import com.telsario.reader.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeAreaTest {

	@Test
	public void theFreeTileShowsItsOfferAndAFreeBookOpens() {
		SearchActivity search = SearchTest.openSearch();
		search.findViewById(R.id.rl_free_entry).performClick();
		FreeActivity free = open(FreeActivity.class);
		// The list fills after the server replies, so the checks wait for at least one row.
		idleUntil("the offer", () -> free.adapter.getCount() > 0);
		assertEquals("限时免费：好书天天读", free.headerTitle.getText().toString());
		assertEquals("江南旧梦", free.adapter.getItemAt(0).title);
		assertEquals(3, free.adapter.getCount());

		// row 1 (after the header) is the first book: the progress runs until its detail opens
		free.listView.performItemClick(null, 1, 1);
		// The progress bar reaches 100 only once the detail page is reached.
		idleUntil("the detail page", () -> free.progressBar.getProgress() == 100);
		// The started detail screen carries the first book's id, and its cached product holds that
		// book.
		assertEquals("1002", SearchTest.started(ProductActivity.class).getStringExtra("id"));
		assertEquals("江南旧梦", ProductActivity.cachedProduct.bookName);
	}
}
