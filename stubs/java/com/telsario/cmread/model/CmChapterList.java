// Stand-in for the China Mobile read SDK's chapter list (com.telsario.cmread.model.CmChapterList): one
// page of 20 chapters of a book, parsed from the chapter answer of the CmbookPaySDK stand-in.
package com.telsario.cmread.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CmChapterList implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Chapters per page of the list. */
	public static final int PAGE_SIZE = 20;

	private String id;
	private String name;
	private long page;
	private int totalSize;
	private List<CmChapter> chapterList;

	/** Null when the answer holds no chapter array. */
	public static CmChapterList getInstance(JSONObject json) {
		if (json == null || json.optJSONArray("chapters") == null) {
			return null;
		}
		CmChapterList list = new CmChapterList();
		list.id = json.optString("contentId");
		list.page = json.optLong("page", 1L);
		list.totalSize = json.optInt("totalSize");
		list.chapterList = new ArrayList<CmChapter>();
		JSONArray array = json.optJSONArray("chapters");
		for (int i = 0; i < array.length(); i++) {
			CmChapter chapter = CmChapter.getInstance(array.optJSONObject(i));
			if (chapter != null) {
				list.chapterList.add(chapter);
			}
		}
		return list;
	}

	public List<CmChapter> getChapterList() {
		return chapterList;
	}

	public void setChapterList(List<CmChapter> chapterList) {
		this.chapterList = chapterList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	/** True while pages after the current one hold chapters. */
	public boolean isMore() {
		return page * PAGE_SIZE < totalSize;
	}

	/** One chapter: its id, name and 1-based place in the book; content only in a pay answer. */
	public static class CmChapter implements Serializable {

		private static final long serialVersionUID = 1L;

		private String cid;
		private String chapterName;
		private int chapterSort;
		private String content;

		public CmChapter() {
		}

		/** Null when the answer holds no chapter id. */
		public static CmChapter getInstance(JSONObject json) {
			if (json == null || json.optString("cid", "").length() == 0) {
				return null;
			}
			CmChapter chapter = new CmChapter();
			chapter.cid = json.optString("cid");
			chapter.chapterName = json.optString("chapterName");
			chapter.chapterSort = json.optInt("chapterSort");
			chapter.content = json.has("content") ? json.optString("content") : null;
			return chapter;
		}

		/** Takes the list attributes (sort, name, id) the given chapter holds; empty ones are skipped. */
		public void fill(CmChapter src) {
			if (src == null) {
				return;
			}
			if (src.chapterSort > 0) {
				chapterSort = src.chapterSort;
			}
			if (src.chapterName != null && src.chapterName.length() > 0) {
				chapterName = src.chapterName;
			}
			if (src.cid != null && src.cid.length() > 0) {
				cid = src.cid;
			}
		}

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getChapterName() {
			return chapterName;
		}

		public void setChapterName(String chapterName) {
			this.chapterName = chapterName;
		}

		public int getChapterSort() {
			return chapterSort;
		}

		public String getContent() {
			return content;
		}
	}
}
