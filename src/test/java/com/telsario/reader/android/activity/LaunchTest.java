package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telsario.reader.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag("HomeFragment"));
		assertNotNull(home.findViewById(R.id.tab_classic));
		idleUntil("the splash to close", loading::isFinishing);
	}

	@Test
	public void withoutTheServerTheSplashTriesThreeTimesThenGivesUp() {
		ReaderServer.stop();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		idleUntil("the splash to give up", loading::isFinishing);
		assertEquals(3, loading.failCount);
		assertEquals("网络不稳定，请重试", ShadowToast.getTextOfLatestToast());
	}
}
