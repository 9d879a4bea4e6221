/*
 * BannerRequest reports a present answer without a list as an empty list that has not failed.
 */
package com.telsario.reader.android.net.request;

import java.util.ArrayList;

/** Answer of BannerRequest: the channel's banners (AdInfo), or failed with null. */
public interface BannerLoadCallback {
	void onBannersLoaded(ArrayList banners, boolean failed);
}
