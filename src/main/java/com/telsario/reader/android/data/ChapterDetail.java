/*
 * Holds a downloaded book's record as private String fields behind plain getters and setters. The
 * class neither reads nor checks the files its paths name, so a path may point to a file that no
 * longer exists, and each value stays null until set.
 */
package com.telsario.reader.android.data;

/**
 * A downloaded book (table download): its metadata and where its files lie: the book file, the chapter
 * names file and the chapter offsets file beside it.
 */
public class ChapterDetail {

	private String author;
	private String bookId;
	private String bookName;
	private String category;
	/**
	 * None of filePath, chapterNamePath and configPath is derived from another, so moving a book's
	 * files means updating all three.
	 */
	private String chapterNamePath;
	private String configPath;
	private String coverUrl;
	private String description;
	/**
	 * Kept as text, like redDonateNum and wordCount, so it must be parsed before any arithmetic.
	 */
	private String donateNum;
	private String filePath;
	private String keywords;
	/**
	 * A second identifier beside bookId; nothing here keeps the two in step.
	 */
	private String productCenterBookId;
	private String redDonateNum;
	private String source;
	/**
	 * Text in whatever format was stored; the class neither parses nor compares it.
	 */
	private String updateTime;
	private String wordCount;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getChapterNamePath() {
		return chapterNamePath;
	}

	public void setChapterNamePath(String chapterNamePath) {
		this.chapterNamePath = chapterNamePath;
	}

	public String getConfigPath() {
		return configPath;
	}

	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDonateNum() {
		return donateNum;
	}

	public void setDonateNum(String donateNum) {
		this.donateNum = donateNum;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getProductCenterBookId() {
		return productCenterBookId;
	}

	public void setProductCenterBookId(String productCenterBookId) {
		this.productCenterBookId = productCenterBookId;
	}

	public String getRedDonateNum() {
		return redDonateNum;
	}

	public void setRedDonateNum(String redDonateNum) {
		this.redDonateNum = redDonateNum;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getWordCount() {
		return wordCount;
	}

	public void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}
}
