/*
 * Holds four texts for one list row behind getters and setters. Each starts as an empty string, so
 * a row shown before being filled displays blanks rather than null, though the setters still
 * accept null.
 */
package com.telsario.reader.android.data;

/** A row of the chapter selection list: title, detail and subtitle texts, status "1" for a marked row. */
public class ChapterRow {

	private String title = "";
	private String detail = "";
	private String subtitle = "";
	private String status = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
