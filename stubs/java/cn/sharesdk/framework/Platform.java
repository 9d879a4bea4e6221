// Stand-in for ShareSDK's share platform (cn.sharesdk.framework), which cannot be had. There is no QQ or
// Weibo here: a share checks its parameters and reports the result to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	/** What a share carries: title, link, text, image, site. */
	public static class ShareParams {
		String title;
		String titleUrl;
		String text;
		String imageUrl;
		String site;
		String siteUrl;
		/**
		 * Stored but never read here; ShareSDK uses it to pick the form of a share.
		 */
		int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Completes a share that has a title and a link once the SDK is initialised; anything else is an error. */
	public void share(final ShareParams params) {
		// onCancel is never called here; ShareSDK calls it when the user backs out of a share.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!ShareSDK.initialised) {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalStateException("ShareSDK not initialised"));
				} else if (params == null || isEmpty(params.title) || isEmpty(params.titleUrl)) {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("title and link needed"));
				} else {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("platform", name);
					res.put("title", params.title);
					res.put("url", params.titleUrl);
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
