// Stand-in for loopj's SmartImageView (com.loopj.android.image), which is not served: an ImageView that
// loads the image at a URL in the background and shows it, or the fallback image when loading fails.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SmartImageView extends ImageView {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The URL last asked for; an answer for an older URL is dropped. */
	private String currentUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null);
	}

	public void setImageUrl(final String url, final Integer fallbackResource) {
		currentUrl = url;
		if (url == null || url.length() == 0) {
			showFallback(fallbackResource);
			return;
		}
		// Each call starts its own thread and nothing is cached; loopj's view runs loads on a
		// shared thread pool and caches images in memory and on disk.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(currentUrl)) {
							return;
						}
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else {
							showFallback(fallbackResource);
						}
					}
				});
			}
		}.start();
	}

	private void showFallback(Integer fallbackResource) {
		if (fallbackResource != null) {
			setImageResource(fallbackResource.intValue());
		}
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
