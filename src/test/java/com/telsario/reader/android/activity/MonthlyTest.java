/*
 * Pages through the monthly packages from the search screen: ten rows first, two more when the
 * list is scrolled to its end, then no more pages. A row opens its package detail, and a login
 * result (2001) replaces the list with a fresh first page.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.telsario.reader.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonthlyTest {

	@Test
	public void thePackagesPageOpenAndReloadAfterALogin() {
		SearchActivity search = SearchTest.openSearch();
		search.findViewById(R.id.rl_monthly_entry).performClick();
		MonthlyActivity monthly = open(MonthlyActivity.class);
		idleUntil("the first page", () -> monthly.items.size() == 10);
		// Selecting row 10, the end of the first page, asks for the next page.
		monthly.listView.setSelection(10);
		// Twelve rows means the second page held two, which the screen takes as the last page.
		idleUntil("the second page", () -> monthly.items.size() == 12);
		assertFalse(monthly.hasMore);

		// row 1 (after the header) is the first package
		monthly.listView.performItemClick(null, 1, 1);
		assertEquals("m1", SearchTest.started(MonthlyDetailActivity.class).getStringExtra("id"));

		// back at the top, a login result (2001) loads the first page again in place of the list
		monthly.listView.setSelection(0);
		// Lets the scroll to the top settle before the result arrives.
		settle(300);
		// The old first row is kept to compare by identity, since the reloaded rows may hold equal
		// data.
		Object first = monthly.items.get(0);
		monthly.onActivityResult(2001, Activity.RESULT_OK, null);
		idleUntil("the reload", () -> monthly.items.get(0) != first);
		// The reload replaces the list; it does not add to it.
		assertEquals(10, monthly.items.size());
	}
}
