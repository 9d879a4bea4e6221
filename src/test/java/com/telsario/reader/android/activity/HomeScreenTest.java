/*
 * Tests of the home screen as the launcher starts it. startHome builds the launcher, waits for the
 * intent it starts and builds HomeActivity from it; started and noneStarted read the application's
 * queue of started screens, and both take from it what they read. The tests cover the tabs, the
 * right panel's entries and back key, search, pushes, a deep link, guide and loading images from
 * the init data, the exit dialog and missing storage. Storage is mounted and the server is named
 * before each test.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.telsario.reader.android.R;
import com.telsario.reader.android.fragment.RecommendBookFragment;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen started from the launcher: tabs, right panel, search, push, deep link, init data, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Before
	public void mounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
	}

	/** The launcher (with the given intent, or plain) goes on to the home screen. */
	static ActivityController<HomeActivity> startHome(Intent launcherIntent) {
		// The launcher's controller is dropped; only the home screen it starts is kept.
		Robolectric.buildActivity(LoadingActivity.class, launcherIntent).setup();
		return Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
	}

	/** Waits for the app to start the screen and returns its intent; other started screens are skipped. */
	static Intent started(Class<?> screen) {
		// Slot the lambda writes the match into.
		final Intent[] found = new Intent[1];
		idleUntil(screen.getSimpleName() + " to start", () -> {
			Intent next;
			// Intents for other screens are taken off and dropped, so a later call cannot find
			// them.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The screens started so far; none of them is the given one. */
	static void noneStarted(Class<?> screen) {
		Intent next;
		// Checks only the screens already started, with no waiting, and drains them.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			assertFalse(screen.getName().equals(next.getComponent().getClassName()));
		}
	}

	@Test
	public void theTabsSwitchBetweenShelfAndBookCity() {
		HomeActivity home = startHome(null).get();
		home.findViewById(R.id.tab_classic).performClick();
		// The book-city tab swaps a RecommendBookFragment into the tab content.
		idleUntil("the book city", () -> home.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof RecommendBookFragment);
		// A new intent naming BooksFragment switches the selection back to the shelf tab.
		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("showfragment", "BooksFragment"));
		assertTrue(((RadioButton) home.findViewById(R.id.tab_books)).isChecked());
	}

	@Test
	public void eachPanelEntryOpensItsScreenAndBackClosesThePanelFirst() {
		HomeActivity home = startHome(null).get();
		home.findViewById(R.id.home_user).performClick();
		assertFalse(home.slidingLayout.isClosed);
		// With the panel open, back only closes it and no exit dialog is shown.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.slidingLayout.isClosed);
		assertNull(ShadowDialog.getLatestDialog());

		// Each row pairs a panel entry with the screen it must start.
		Object[][] entries = { { R.id.right_login, LoginActivity.class }, { R.id.right_cloud_shelf, MyRecordActivity.class },
				{ R.id.right_read_record, MyRecordActivity.class }, { R.id.right_charge_record, MyRecordActivity.class },
				{ R.id.right_hfb, HFBActivity.class }, { R.id.right_sms, SMSActivity.class }, { R.id.right_setting, SetActivity.class },
				{ R.id.right_preference, PreferenceSettingActivity.class }, { R.id.right_game, GameCenterActivity.class },
				{ R.id.right_gua, GuaActivity.class }, { R.id.right_guess, GuessActivity.class } };
		// Indexed like entries: rows 1 to 3 share MyRecordActivity and tell it apart by code, e.g.
		// row 2, the reading record, expects 3; codes[0] only keeps the indexes aligned.
		int[] codes = { 0, 4, 3, 2 };
		for (int i = 0; i < entries.length; i++) {
			// Reopened each round, since each entry closes the panel.
			home.slidingLayout.open();
			home.findViewById((Integer) entries[i][0]).performClick();
			Intent intent = started((Class<?>) entries[i][1]);
			if (i >= 1 && i <= 3) {
				// Unless the intent has a code, getIntExtra returns -1 and the check fails.
				assertEquals(codes[i], intent.getIntExtra("code", -1));
			}
			assertTrue(home.slidingLayout.isClosed);
		}
	}

	@Test
	public void searchOpensTheSearchScreen() {
		HomeActivity home = startHome(null).get();
		home.findViewById(R.id.home_search).performClick();
		started(SearchActivity.class);
	}

	@Test
	public void aPushOfType3OpensTheBookAndAWhitespaceIdOpensNothing() {
		ActivityController<HomeActivity> home = startHome(null);
		Map<String, String> message = new HashMap<String, String>();
		// Type 3 carries a book id; the padding checks that it is trimmed to "1001".
		message.put(PushAgent.EXTRA_TYPE, "3");
		message.put(PushAgent.EXTRA_VALUE, " 1001 ");
		PushAgent.getInstance(home.get()).deliverMessage(message);
		// The push restarts the home screen, and pausing and resuming it makes it act on the push.
		started(HomeActivity.class);
		home.pause().resume();
		assertEquals("1001", started(ProductActivity.class).getStringExtra("id"));
		// The server's events list shows the push being counted.
		idleUntil("the push to be counted", () -> server().list("events").toString().contains("从友盟推送进入小说"));

		// A value of only spaces trims to nothing, and no book screen opens.
		message.put(PushAgent.EXTRA_VALUE, "   ");
		PushAgent.getInstance(home.get()).deliverMessage(message);
		started(HomeActivity.class);
		home.pause().resume();
		noneStarted(ProductActivity.class);
	}

	@Test
	public void aDeepLinkWithAction3OpensThatBook() {
		// The launcher passes its link on, and action 3 opens the book named by id.
		startHome(new Intent(Intent.ACTION_VIEW, Uri.parse("telsarioreader://open?action=3&id=1002")));
		assertEquals("1002", started(ProductActivity.class).getStringExtra("id"));
	}

	@Test
	public void theInitDataStoresGuidePagesDownloadsTheirImagesAndDropsStaleOnes() throws Exception {
		// The parent of the guide folder is removed, so the home screen meets a first run.
		File reader = new File(HomeActivity.guideDir).getParentFile();
		deleteTree(reader);
		HomeActivity home = startHome(null).get();
		File guide = new File(HomeActivity.guideDir, "guide1");
		// Both the guide image and the loading image must be downloaded and non-empty.
		idleUntil("the guide image", () -> guide.length() > 0 && new File(HomeActivity.loadDir, "load1").length() > 0);
		assertNotNull(home.getSharedPreferences("guide", 0).getString("guide1", null));

		// A file the init data does not name; a second home screen must delete it and keep guide1.
		File stale = new File(HomeActivity.guideDir, "old");
		stale.createNewFile();
		Robolectric.buildActivity(HomeActivity.class).setup();
		idleUntil("the stale file to go", () -> !stale.exists());
		assertTrue(guide.exists());
	}

	static void deleteTree(File file) {
		// listFiles gives null for a plain file or on error, and the loop guard then ends the
		// recursion.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		// Children are deleted first, since a folder must be empty to be deleted.
		file.delete();
	}

	@Test
	public void theExitDialogClosesEveryScreen() {
		HomeActivity home = startHome(null).get();
		// With the panel closed, back opens the exit dialog.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.closeSoftware).performClick();
		idleUntil("the home screen to close", home::isFinishing);
	}

	@Test
	public void withoutStorageTheHomeScreenTellsAndCloses() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Built directly, without the launcher, so the storage check on start is what is tested.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("SD卡被占用，软件即将退出", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}
}
