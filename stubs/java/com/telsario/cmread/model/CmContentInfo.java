// Stand-in for the China Mobile read SDK's content info (com.telsario.cmread.model.CmContentInfo): the
// details of one China Mobile book, parsed from the detail answer of the CmbookPaySDK stand-in.
package com.telsario.cmread.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CmContentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String bid;
	private String showName;
	private String author;
	private String desc;
	private String longDesc;
	private String brief;
	private String bigCoverLogo;
	private String lastChapterName;
	private String status;
	private String chargeDesc;
	private String chargeMode;
	private String clickValue;
	private int chapterSize;

	/** Null when the answer holds no content id or name. */
	public static CmContentInfo getInstance(JSONObject json) {
		if (json == null || json.optString("contentId", "").length() == 0
				|| json.optString("showName", "").length() == 0) {
			return null;
		}
		CmContentInfo info = new CmContentInfo();
		info.id = json.optString("contentId");
		info.showName = json.optString("showName");
		info.author = json.optString("author");
		info.desc = json.optString("desc");
		info.longDesc = json.optString("longDesc", info.desc);
		info.brief = json.optString("brief");
		info.bigCoverLogo = json.optString("bigCoverLogo");
		info.lastChapterName = json.optString("lastChapterName");
		info.status = json.optString("status");
		info.chargeDesc = json.optString("chargeDesc");
		info.chargeMode = json.optString("chargeMode");
		info.clickValue = json.optString("clickValue");
		info.chapterSize = json.optInt("chapterSize");
		return info;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getShowName() {
		return showName;
	}

	public String getAuthor() {
		return author;
	}

	public String getDesc() {
		return desc;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public String getBrief() {
		return brief;
	}

	public String getBigCoverLogo() {
		return bigCoverLogo;
	}

	public String getLastChapterName() {
		return lastChapterName;
	}

	/** "0" while the book is still being written. */
	public String getStatus() {
		return status;
	}

	public String getChargeDesc() {
		return chargeDesc;
	}

	/** "1" charged by book, "2" charged by chapter. */
	public String getChargeMode() {
		return chargeMode;
	}

	public String getClickValue() {
		return clickValue;
	}

	public int getChapterSize() {
		return chapterSize;
	}
}
