/*
 * Holds one chapter's identifiers, display name and text location as plain fields behind getters
 * and setters. Nothing is checked, so every String stays null until it is set.
 */
package com.telsario.reader.android.data;

/** A chapter of an online book: ids, its index (decimal string), name, text URL and pay state (1 paid/open, 0 to buy). */
public class BookChapter {

	private String bookId;
	private String chapterId;
	private String contentUrl;
	/**
	 * Kept as text, so ordering chapters needs a numeric parse first: compared as strings, "10"
	 * sorts before "9".
	 */
	private String index;
	private String name;
	private String sourceChapterId;
	/**
	 * An int that starts at 0, so a chapter whose state was never set reads as one still to buy.
	 */
	private int payState;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceChapterId() {
		return sourceChapterId;
	}

	public void setSourceChapterId(String sourceChapterId) {
		this.sourceChapterId = sourceChapterId;
	}

	public int getPayState() {
		return payState;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}
}
