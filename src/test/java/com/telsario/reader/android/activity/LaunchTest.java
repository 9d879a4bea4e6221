/*
 * Tests of the splash screen: a plain start that loads the config and goes home, a first run with
 * one stored guide page that waits for skip or a tap, and a start with the server stopped.
 * withAGuidePageFor prepares the guide page by copying a PNG into external storage and storing a
 * serialized ad under the same key in the guide preferences. The stopping test is why server()
 * also runs after each test.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.AdInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import readerserver.ReaderServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void serverBack() {
		server();
	}

	@Test
	public void theSplashLoadsItsConfigAndOpensTheHomeScreen() {
		server();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		HomeActivity home = open(HomeActivity.class);
		// The home screen has its HomeFragment and the tab bar.
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag("HomeFragment"));
		assertNotNull(home.findViewById(R.id.tab_classic));
		idleUntil("the splash to close", loading::isFinishing);
	}

	@Test
	public void onFirstRunTheStoredGuidePagesShowAndSkipGoesHome() throws Exception {
		LoadingActivity loading = withAGuidePageFor("1001");
		// While the guide pages show, no screen has been started yet.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		loading.findViewById(R.id.skip).performClick();
		open(HomeActivity.class);
	}

	@Test
	public void aTapOnAGuidePageGoesHomeAndOpensItsAd() throws Exception {
		LoadingActivity loading = withAGuidePageFor("1002");
		// A down and an up at the same point 10 ms apart make a tap on the pager.
		loading.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		loading.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
		open(HomeActivity.class);
		// The ad's type 3 makes the home screen open its target book.
		assertEquals("1002", open(ProductActivity.class).getIntent().getStringExtra("id"));
	}

	/** The first run's splash with one stored guide page whose ad names the book. */
	private static LoadingActivity withAGuidePageFor(String bookId) throws Exception {
		server();
		// The guide folder under external storage, where the splash looks for stored pages.
		File dir = new File(Environment.getExternalStorageDirectory(), "Reader/guide");
		dir.mkdirs();
		// A real PNG from the app's resources, so the page decodes as an image.
		Files.copy(Paths.get("src/main/res/drawable/banner_monthly.png"), new File(dir, "guide1").toPath());
		AdInfo ad = new AdInfo();
		ad.type = "3";
		ad.targetId = bookId;
		// The key matches the image file's name; commit writes the value before the splash reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("guide", 0).edit()
				.putString("guide1", InitDataCallback.serialize(ad)).commit();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The pager becomes visible once the stored pages are loaded.
		idleUntil("the guide pages", () -> loading.viewPager.getVisibility() == View.VISIBLE);
		assertEquals(1, loading.pagerAdapter.getCount());
		return loading;
	}

	@Test
	public void withoutTheServerTheSplashTriesThreeTimesThenGivesUp() {
		// With no server, the config request fails on every try.
		ReaderServer.stop();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		idleUntil("the splash to give up", loading::isFinishing);
		// Three failures end the splash with the unstable-network toast.
		assertEquals(3, loading.failCount);
		assertEquals("网络不稳定，请重试", ShadowToast.getTextOfLatestToast());
	}
}
