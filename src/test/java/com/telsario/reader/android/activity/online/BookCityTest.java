/*
 * Robolectric tests that walk from LoadingActivity to HomeActivity's book city tab and on into the
 * channel, ranking and target screens, checking their lists, banners and the screens they start.
 * Robolectric only records started activities and does not launch them. openFromBookCity therefore
 * builds each next screen from the intent that started finds in the application's queue. titles
 * reads only the BookInfo rows of a list's adapter. The server returned by server() supplies
 * books, banners and click events. One test stops that server and another adds a banner, and both
 * are undone so later tests see the usual data.
 */
package com.telsario.reader.android.activity.online;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.server;
import static com.telsario.reader.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.ClassDetailActivity;
import com.telsario.reader.android.activity.FreeActivity;
import com.telsario.reader.android.activity.HomeActivity;
import com.telsario.reader.android.activity.LoadingActivity;
import com.telsario.reader.android.activity.MonthlyDetailActivity;
import com.telsario.reader.android.activity.ProductActivity;
import com.telsario.reader.android.activity.TopicActivity;
import com.telsario.reader.android.activity.TopicDetailActivity;
import com.telsario.reader.android.activity.WebActivity;
import com.telsario.reader.android.data.BookInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import readerserver.ReaderServer;

/** The book city tab's channels, their banners and lists, the ranking list and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTest {

	/**
	 * Before every test storage is mounted and server() is called.
	 */
	@Before
	public void mounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
	}

	@After
	public void serverBack() {
		// Calls server() again after every test, so the server stopped by the load-failure test
		// does not stay stopped.
		server();
	}

	/** From the launcher to the home screen's book city, then the entry's screen. */
	static <T extends Activity> T openFromBookCity(int entry, Class<T> screen) {
		// The launcher is built first and must start HomeActivity. The home screen is then built
		// from that recorded intent.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
		// The entry view exists only after the book city tab has added its content, hence the wait
		// before clicking it.
		home.findViewById(R.id.tab_classic).performClick();
		idleUntil("the book city", () -> home.findViewById(entry) != null);
		home.findViewById(entry).performClick();
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	static Intent started(Class<?> screen) {
		// A one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals.
		final Intent[] found = new Intent[1];
		idleUntil(screen.getSimpleName() + " to start", () -> {
			Intent next;
			// Intents for other screens are taken off the queue and dropped while searching, so a
			// later call cannot find them. The wait ends at the first intent whose component class
			// equals screen.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent().getClassName().equals(screen.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only BookInfo items are counted, so rows of any other type in the adapter are left
			// out of the titles.
			if (item instanceof BookInfo) {
				titles.add(((BookInfo) item).title);
			}
		}
		return titles;
	}

	@Test
	public void theBoysChannelShowsBannersTilesAndItsBooks() {
		BoyOnlineActivity boy = openFromBookCity(R.id.channel_boy, BoyOnlineActivity.class);
		ListView list = (ListView) boy.findViewById(R.id.online_list);
		// The books and the three banners load asynchronously, and the wait covers both before
		// anything is checked.
		idleUntil("the boys' books", () -> boy.adapter.getCount() == 2 && boy.bannerCount == 3);
		assertEquals("[星河长夜, 剑问苍穹]", titles(list).toString());
		// The banner indicator has one child per banner.
		assertEquals(3, ((LinearLayout) boy.rootView.findViewById(R.id.banner_indicator_note_texts)).getChildCount());
		// After settle(4500) the pager is expected on item 1, so the banners advance from item 0
		// on their own within that time.
		settle(4500);
		assertEquals(1, boy.viewPager.getCurrentItem());
		// The dongfang_xuanhuan tile starts ClassDetailActivity with category id "19".
		boy.rootView.findViewById(R.id.dongfang_xuanhuan).performClick();
		assertEquals("19", started(ClassDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void theGirlsAndPublishingChannelsShowTheirOwnBooks() {
		GirlOnlineActivity girl = openFromBookCity(R.id.channel_girl, GirlOnlineActivity.class);
		idleUntil("the girls' books", () -> girl.adapter.getCount() == 2);
		assertEquals("[江南旧梦, 花开有时]", titles((ListView) girl.findViewById(R.id.online_list)).toString());
		// The publishing channel is reached through a new launcher and home screen, the same path
		// the girls' channel took.
		PublishActivity publish = openFromBookCity(R.id.channel_publish, PublishActivity.class);
		idleUntil("the published books", () -> publish.adapter.getCount() == 1);
		assertEquals("[城市之光]", titles((ListView) publish.findViewById(R.id.online_list)).toString());
	}

	@Test
	public void withoutTheServerAChannelTellsTheLoadFailed() {
		BoyOnlineActivity boy = openFromBookCity(R.id.channel_boy, BoyOnlineActivity.class);
		// The server is stopped after the channel has opened, so the reload through loadData fails
		// and the channel shows the failure toast.
		ReaderServer.stop();
		boy.loadData();
		idleUntil("the failure toast", () -> "数据加载失败...".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachBannerTypeOpensItsScreen() {
		BoyOnlineActivity boy = openFromBookCity(R.id.channel_boy, BoyOnlineActivity.class);
		idleUntil("the boys' banners", () -> boy.bannerCount == 3);
		// Banner views are built again from the loaded banners so each can be clicked directly.
		// For the boys' channel, in server order, they open a product, a web page and a topic; for
		// the girls' channel, a free list and a monthly package.
		List boyViews = boy.createBannerViews(boy, boy.banners);
		((View) boyViews.get(0)).performClick();
		assertEquals("1001", started(ProductActivity.class).getStringExtra("id"));
		((View) boyViews.get(1)).performClick();
		assertEquals("home/page?name=activity", started(WebActivity.class).getStringExtra("url"));
		((View) boyViews.get(2)).performClick();
		assertEquals("t1", started(TopicDetailActivity.class).getStringExtra("id"));

		GirlOnlineActivity girl = openFromBookCity(R.id.channel_girl, GirlOnlineActivity.class);
		idleUntil("the girls' banners", () -> girl.bannerCount == 3);
		List girlViews = girl.createBannerViews(girl, girl.banners);
		((View) girlViews.get(0)).performClick();
		assertEquals("13", started(FreeActivity.class).getStringExtra("id"));
		((View) girlViews.get(1)).performClick();
		assertEquals("m1", started(MonthlyDetailActivity.class).getStringExtra("id"));
	}

	/** A banner of the channel with a target but no type, tapped: nothing opens. */
	static void aTypelessBannerOpensNothing(String channel, int entry, Class<? extends BannerChannelActivity> screen) {
		Map<String, Object> ad = new LinkedHashMap<String, Object>();
		ad.put("channel", channel);
		ad.put("imageUrl", "home/image?name=b1");
		ad.put("type", "");
		ad.put("targetId", "1001");
		server().list("banners").add(ad);
		try {
			BannerChannelActivity page = openFromBookCity(entry, screen);
			// Waits for four banners, so the added banner has been loaded before its view is
			// clicked.
			idleUntil("the banners", () -> page.bannerCount == 4);
			((View) page.createBannerViews(page, page.banners).get(3)).performClick();
			// The tap must leave the started-activity queue empty.
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			// The banner is removed in finally, so it is removed even if an assertion fails and
			// other tests see three banners again.
			server().list("banners").remove(ad);
		}
	}

	@Test
	public void aBoysBannerWithATargetButNoTypeOpensNothing() {
		aTypelessBannerOpensNothing("boy", R.id.channel_boy, BoyOnlineActivity.class);
	}

	@Test
	public void aGirlsBannerWithATargetButNoTypeOpensNothing() {
		aTypelessBannerOpensNothing("girl", R.id.channel_girl, GirlOnlineActivity.class);
	}

	@Test
	public void theRankingPagesAsItIsPulledToRefreshAndARowOpensItsBook() {
		// The server must hold more than 20 books, so the first page is full and a second page
		// exists.
		int total = server().list("books").size();
		assertTrue(total > 20);
		ResultListActivity rank = openFromBookCity(R.id.channel_rank, ResultListActivity.class);
		idleUntil("the first page", () -> rank.adapter.getCount() == 20);
		assertEquals("排行榜", ((TextView) rank.findViewById(R.id.tvTitle)).getText().toString());
		// A down at y 10 followed by a move and an up at y 600, all at x 100, is a downward drag
		// on refreshLayout. The test expects this drag to load the next page: with 25 books, for
		// example, the adapter grows from 20 to min(40, 25) = 25.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			rank.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 10 : 600, 0));
		}
		idleUntil("the second page", () -> rank.adapter.getCount() == Math.min(40, total));
		// Clicking position 1 opens book "1003". The click report sent for it has source "ranktop"
		// and index "0".
		rank.listView.performItemClick(null, 1, 0);
		assertEquals("1003", started(ProductActivity.class).getStringExtra("id"));
		// The report reaches the server asynchronously, so the events are polled until one matches
		// all three fields.
		idleUntil("the click report of the first row", () -> server().list("events").stream().anyMatch(e ->
				"ranktop".equals(ReaderServer.map(e).get("source")) && "0".equals(ReaderServer.map(e).get("index"))
						&& "1003".equals(ReaderServer.map(e).get("targetId"))));
	}

	/** The list counts below include the loading footer row. */
	@Test
	public void theTargetScreensListTheirBooks() {
		// A HomeActivity built without the launcher is the context each target screen's start
		// method is called from. Each screen is then built from the intent that started finds.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ClassDetailActivity.start(home, "16", "青春校园");
		ClassDetailActivity category = Robolectric.buildActivity(ClassDetailActivity.class, started(ClassDetailActivity.class)).setup().get();
		// Category "16" lists three rows.
		idleUntil("the category's books", () -> ((ListView) category.findViewById(R.id.book_list)).getAdapter().getCount() == 3);
		MonthlyDetailActivity.start(home, "m1");
		MonthlyDetailActivity monthly = Robolectric.buildActivity(MonthlyDetailActivity.class, started(MonthlyDetailActivity.class)).setup().get();
		idleUntil("the package's books", () -> ((ListView) monthly.findViewById(R.id.book_list)).getAdapter().getCount() == 3);
		TopicActivity.start(home);
		TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, started(TopicActivity.class)).setup().get();
		ListView topicList = (ListView) topics.findViewById(R.id.book_list);
		idleUntil("the topics", () -> topicList.getAdapter().getCount() == 2);
		// Tapping the first topic starts TopicDetailActivity, which is built from the intent it
		// leaves in the queue.
		topicList.performItemClick(null, 0, 0);
		TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, started(TopicDetailActivity.class)).setup().get();
		idleUntil("the topic's books", () -> ((ListView) topic.findViewById(R.id.book_list)).getAdapter().getCount() == 4);
		Intent web = new Intent(home, WebActivity.class).putExtra("url", "home/page?name=hotnews");
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		// The url extra is relative, and the loaded URL only has to end with it, so the screen
		// adds an address in front of it.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/home/page?name=hotnews"));
	}
}
