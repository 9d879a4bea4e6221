/*
 * Robolectric tests that open the settings, help, preference, game, scratch-card, message and
 * shopping screens with no user logged in and external storage mounted. Each test reaches its
 * screen through RechargeTest.fromPanel or HomeScreenTest.startHome, clicks views, and then checks
 * shown text, list sizes, result intents, stored tags or loaded URLs. Asynchronous loading is
 * waited on through idleUntil before any assertion. The helpers are shared with other test classes
 * and work on the application's static state, so the setup resets that state before every test.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static com.telsario.reader.android.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.ClassTagItem;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.shopping.YiYuanShoppingActivity;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, help, reading preferences, game center, scratch card, messages and shopping. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * Runs before every test: storage is mounted, server() is called and the static user account
	 * is cleared, so no test inherits a login from an earlier one.
	 */
	@Before
	public void loggedOut() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		ReaderApplication.setUserAccount(null);
	}

	/**
	 * Delegates to RechargeTest.fromPanel, so these screens are opened from the side panel the
	 * same way the recharge tests open theirs.
	 */
	static <T extends Activity> T fromPanel(int entry, Class<T> screen) {
		return RechargeTest.fromPanel(entry, screen);
	}

	@Test
	public void settingsOpenTheHelpPagesTheQuestionsAndAboutUs() {
		// The same settings instance is clicked three times, so each sub-page is opened from the
		// settings screen and the screen stays usable after each one.
		SetActivity set = fromPanel(R.id.right_setting, SetActivity.class);
		set.findViewById(R.id.rl_rddj).performClick();
		HelpActivity help = open(HelpActivity.class);
		assertTrue(texts(help.getWindow().getDecorView()).contains("翻页"));

		set.findViewById(R.id.rl_cjwt).performClick();
		CommonQuestionActivity questions = open(CommonQuestionActivity.class);
		// The common-questions list must hold exactly three rows.
		assertEquals(3, ((ListView) questions.findViewById(R.id.question_list)).getAdapter().getCount());

		set.findViewById(R.id.rl_about_us).performClick();
		AboutUsActivity about = open(AboutUsActivity.class);
		assertTrue(texts(about.getWindow().getDecorView()).contains("一款陪你随时随地读小说的阅读器。"));
	}

	@Test
	public void chosenPreferencesAreSavedAndReturnedAndDefaultReturnsNone() {
		HomeActivity home = HomeScreenTest.startHome(null).get();
		PreferenceSettingActivity prefs = RechargeTest.fromPanel(home, R.id.right_preference, PreferenceSettingActivity.class);
		// The tags load asynchronously, so the list is clicked only after four tags are present;
		// before that the clicks would reach an empty adapter.
		idleUntil("the tags", () -> prefs.currentTags.size() == 4);
		ListView list = (ListView) prefs.findViewById(R.id.prefence_listview);
		// Row 0 is clicked once and row 1 twice, so row 1 ends where it began. Only row 0 of this
		// tab and row 0 of the second tab are in the saved result, which gives the two
		// comma-joined titles checked below.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 1, 1);
		prefs.findViewById(R.id.preferences_second_tab).performClick();
		// The second tab holds three tags where the first held four, so currentTags is replaced
		// when the tab changes.
		assertEquals(3, prefs.currentTags.size());
		list.performItemClick(null, 0, 0);

		// Saving finishes the screen and returns the chosen titles in the "preference" extra with
		// "success" set to true. The same two tags are stored in BookmarkManager under the empty
		// user id, in the order they were chosen.
		prefs.tvSave.performClick();
		assertTrue(prefs.isFinishing());
		Intent result = shadowOf(prefs).getResultIntent();
		assertEquals("玄幻,言情", result.getStringExtra("preference"));
		assertTrue(result.getBooleanExtra("success", false));
		List<ClassTagItem> kept = BookmarkManager.getInstance().getClassTags("");
		assertEquals(2, kept.size());
		assertEquals("玄幻", kept.get(0).getTitle());

		// A second preference screen is opened from the same home screen. Its default button
		// returns RESULT_OK with an intent that has no extras, which is what tells "default" apart
		// from a saved choice.
		PreferenceSettingActivity again = RechargeTest.fromPanel(home, R.id.right_preference, PreferenceSettingActivity.class);
		again.findViewById(R.id.pref_default_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(shadowOf(again).getResultIntent().getExtras() == null);
	}

	@Test
	public void theGameCenterPlaysTheServersGameAndAsksBeforeLeaving() {
		GameCenterActivity game = fromPanel(R.id.right_game, GameCenterActivity.class);
		WebView web = (WebView) game.findViewById(R.id.webviewGame);
		// The WebView's URL is set asynchronously, so the test waits for any loaded URL before
		// comparing it with the server's game page.
		idleUntil("the game page", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(ServerApi.url("game/index.html"), shadowOf(web).getLastLoadedUrl());

		// Exit first shows a dialog. The game center keeps running while the dialog is up and
		// closes only after the positive button is clicked.
		game.findViewById(R.id.tv_exit).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(game.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil("the game center to close", game::isFinishing);
	}

	@Test
	public void theScratchCardIsSwitchedOff() {
		// Opening the scratch card shows a toast and finishes at once, so the screen is never
		// usable.
		GuaActivity gua = fromPanel(R.id.right_gua, GuaActivity.class);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		assertTrue(gua.isFinishing());
	}

	@Test
	public void pushesOpenTheMessagesAndTheShoppingPage() {
		// The controller is kept so the home screen can be paused and resumed after each push.
		ActivityController<HomeActivity> home = HomeScreenTest.startHome(null);
		Map<String, String> message = new HashMap<String, String>();
		// Push type "10" must lead to the message list and type "13" to the shopping page. The
		// same map is delivered twice with only its type replaced.
		message.put(PushAgent.EXTRA_TYPE, "10");
		PushAgent.getInstance(home.get()).deliverMessage(message);
		// The delivered push is expected to start HomeActivity. The pause and resume that follow
		// let the home screen go on to open the target screen.
		HomeScreenTest.started(HomeActivity.class);
		home.pause().resume();
		MsgActivity msgs = open(MsgActivity.class);
		idleUntil("the messages", () -> msgs.msgList.getAdapter() != null);
		// The message list's adapter appears asynchronously and must then hold exactly one
		// message.
		assertEquals(1, msgs.msgList.getAdapter().getCount());

		message.put(PushAgent.EXTRA_TYPE, "13");
		PushAgent.getInstance(home.get()).deliverMessage(message);
		HomeScreenTest.started(HomeActivity.class);
		home.pause().resume();
		YiYuanShoppingActivity shop = open(YiYuanShoppingActivity.class);
		assertEquals(ServerApi.url("shopping/index.html"), shadowOf((WebView) shop.findViewById(R.id.shopping_web)).getLastLoadedUrl());
	}
}
