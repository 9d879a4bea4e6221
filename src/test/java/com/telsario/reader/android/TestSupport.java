/*
 * Helpers shared by the Robolectric tests: one local server per sandbox, a loop that drives the
 * main looper until a condition holds, a way to catch and build the next screen the app starts,
 * and a collector of the visible texts under a view. idleUntil is the core; settle and open are
 * both built on it. The server address is handed to the app through the reader.server.url system
 * property, so server() must run before any screen makes a request.
 */
package com.telsario.reader.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import readerserver.ReaderServer;

/** What the tests share: the stand-in server, waiting for the app's background work, and its screens. */
public final class TestSupport {

	/**
	 * Only static helpers; no instances.
	 */
	private TestSupport() {
	}

	/**
	 * The stand-in server, started once on a free port of 127.0.0.1 that the app is pointed at
	 * (system property reader.server.url), so that test runs side by side don't meet. Each
	 * Robolectric sandbox has its own server, so the app is pointed at this sandbox's one each time.
	 */
	public static ReaderServer server() {
		try {
			// Starts a server only when this sandbox has none; later calls reuse it.
			if (ReaderServer.get() == null) {
				int port;
				// Binding port 0 lets the system pick a free port; the probe socket is closed at
				// the end of the block so the server can bind that port next.
				try (java.net.ServerSocket probe = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
					port = probe.getLocalPort();
				}
				ReaderServer.start(port);
			}
			// Set on every call, not only on start, so the app always points at this sandbox's
			// server.
			System.setProperty("reader.server.url", "http://127.0.0.1:" + ReaderServer.get().port() + "/");
			return ReaderServer.get();
		} catch (java.io.IOException e) {
			// A failed start aborts the test at once instead of leaving the app without a server.
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
	public static void idleUntil(String what, BooleanSupplier condition) {
		// The deadline is wall-clock time, not looper time, so 10 s of real waiting ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Advancing the looper's clock by 100 ms per round lets delayed posts and timers fire;
			// the short sleep gives the app's background threads real time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag, since the exception clears it.
				Thread.currentThread().interrupt();
			}
		}
		// A last idle runs whatever the final round posted for the present moment.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's background work and timers run for about that many milliseconds. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Built on idleUntil, so it shares its 10 s limit: settle(15000) fails with a timeout
		// after about 10 s.
		idleUntil("time to pass", () -> System.currentTimeMillis() >= end);
	}

	/** Waits for the app to start the given screen, then builds and shows it from that intent. */
	public static <T extends Activity> T open(Class<T> screen) {
		// A one-slot array, because the lambda cannot assign a local variable.
		final Intent[] started = new Intent[1];
		idleUntil(screen.getSimpleName() + " to start", () -> {
			Intent next;
			// Drains the queue of started screens; intents for other screens are taken off and
			// dropped, so a later wait never sees them.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
					started[0] = next;
					return true;
				}
			}
			return false;
		});
		// Building from the caught intent gives the screen the extras its starter put in.
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	/** The texts of the visible text views under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Texts are trimmed, and one that is empty or only whitespace is left out.
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
