/*
 * End-to-end start of the app under Robolectric with native graphics. The test server must be up
 * and named before the launcher runs, because the app reads its address from a system property.
 * The launcher is built, its texts are printed, and the home screen is then built from the intent
 * the launcher started. After a pause for background loads, the home screen's texts are printed
 * and its whole window is drawn into a PNG.
 */
package com.telsario.reader.android;

import static com.telsario.reader.android.TestSupport.open;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telsario.reader.android.activity.HomeActivity;
import com.telsario.reader.android.activity.LoadingActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric hosts the app. It starts the stand-in server, opens the launcher,
 * lets the splash load its config and go on to the home screen, prints the texts the home screen
 * shows and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		System.out.println("splash: " + TestSupport.texts(loading.getWindow().getDecorView()));
		// open waits for the launcher to start HomeActivity and builds it from that very intent,
		// so the home screen sees the launcher's extras.
		HomeActivity home = open(HomeActivity.class);
		// Gives the home screen's network loads and timers time to fill the views before they are
		// read.
		TestSupport.settle(1500);
		View root = home.getWindow().getDecorView();
		System.out.println("home screen: " + TestSupport.texts(root));
		// The bitmap takes the laid-out window's size; ARGB_8888 keeps full colour for the PNG.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// FileOutputStream throws if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}
}
