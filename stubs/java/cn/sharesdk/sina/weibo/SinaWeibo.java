// Stand-in for ShareSDK's Sina Weibo platform name (cn.sharesdk.sina.weibo), which cannot be had.
package cn.sharesdk.sina.weibo;

/**
 * Only the name here; ShareSDK's SinaWeibo is itself a Platform.
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
