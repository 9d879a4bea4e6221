// Stand-in for ShareSDK's QQ platform name (cn.sharesdk.tencent.qq), which cannot be had.
package cn.sharesdk.tencent.qq;

/**
 * Only the name here; ShareSDK's QQ is itself a Platform.
 */
public class QQ {
	public static final String NAME = "QQ";
}
