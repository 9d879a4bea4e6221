/*
 * A mutable holder: public fields for most metadata, and getters and setters for the reading
 * position, pricing and a few other values. toContentValues is the only method that does more than
 * store a value; it copies sixteen fields into a ContentValues row for the books table. Every
 * String field starts null, isLine starts at 0 and the flags start false.
 */
package com.telsario.reader.android.data;

import android.content.ContentValues;

/**
 * A book as the shelf, the reading records and the readers keep it: its metadata from the server or
 * the download, and the reader's position in it. Rows of the tables books, booksshelf and recordbook
 * are read into it; fields the schema has no column for travel in the row's data column.
 */
public class Book {

	public String author;
	public String bookId;
	public String bookName;
	public String bookType;
	public String brief;
	public String category;
	public String categoryName;
	public String chapterId;
	public String chapterName;
	public String clickCount;
	public String cmBookId;
	public String cmFlag;
	public String comments;
	public String contentId;
	public String cover;
	public String coverUrl;
	public String description;
	public String donateNum;
	public String downloadState;
	public String extra;
	public String firstPublish;
	public String hits;
	public String hotValue;
	public String info;
	public String intro;
	public String keywords;
	public String label;
	public String lastChapterCode;
	public String lastChapterName;
	public String lastUpdate;
	public String latestChapter;
	public String like;
	public String note;
	public String novelId;
	public String openedFlag;
	public String originM;
	public String originSe;
	public String originSh;
	public String popularity;
	public String productCenterBookId;
	public String provider;
	public String readCount;
	public String readFlag;
	public String redDonateNum;
	public String remark;
	public String serialStatus;
	public String sessionKey;
	public String shelfState;
	public String source;
	public String sourceChannel;
	public String sourceCode;
	public String sourceId;
	public String sourceName;
	public String stateFlag;
	public String status;
	public String statusText;
	public String tag;
	public String title;
	public String token;
	public String type;
	public String updateFlag;
	public String updateState;
	public String updateTime;
	public String userId;
	public String userName;
	public String userToken;
	public String wordCount;

	/**
	 * The only int among the stored values; toContentValues writes it as the isline column.
	 */
	public int isLine;
	/**
	 * None of these flags is written by toContentValues, so they don't reach the books table
	 * through it.
	 */
	public boolean checked;
	public boolean deleted;
	public boolean hasUpdate;
	public boolean isLocal;
	public boolean isSynced;
	public boolean synced;

	/**
	 * Of these private fields, reading, chapterCode, chapterCount, site, price, feeType and
	 * saveTime also go into toContentValues. The rest are reached only through their accessors.
	 */
	private String chapterIndex;
	private String chapterOffset;
	private String chargeMode;
	private String lastChapter;
	private String pageIndex;
	private String percent;
	private String price;
	private String readOffset;
	private String readPercent;
	private String readPosition;
	private String readProgress;
	private String chapterCode;
	private String chapterCount;
	private String chapterNum;
	private String feeType;
	private String firstChapterId;
	private String lastReadTime;
	private String payInfo;
	private String payType;
	private String reading;
	private String readType;
	private String saveTime;
	private String site;

	/**
	 * The shown code reads chapterCode back only in toContentValues, which writes it as
	 * chapter_code.
	 */
	public void setChapterCode(String chapterCode) {
		this.chapterCode = chapterCode;
	}

	public String getChapterCount() {
		return chapterCount;
	}

	public void setChapterCount(String chapterCount) {
		this.chapterCount = chapterCount;
	}

	/**
	 * Wraps the public chapterId field, so direct access and the accessors see the same value. The
	 * same holds for chapterName, extra, source, sourceId and updateTime.
	 */
	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(String chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setChapterNum(String chapterNum) {
		this.chapterNum = chapterNum;
	}

	public String getChapterOffset() {
		return chapterOffset;
	}

	public void setChapterOffset(String chapterOffset) {
		this.chapterOffset = chapterOffset;
	}

	public String getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(String chargeMode) {
		this.chargeMode = chargeMode;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public void setFirstChapterId(String firstChapterId) {
		this.firstChapterId = firstChapterId;
	}

	/**
	 * A separate field from the public latestChapter, lastChapterName and lastChapterCode; setting
	 * one leaves the others unchanged.
	 */
	public String getLastChapter() {
		return lastChapter;
	}

	public void setLastChapter(String lastChapter) {
		this.lastChapter = lastChapter;
	}

	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * percent, readPercent and readProgress are three separate text fields, as are readOffset,
	 * readPosition and chapterOffset. Setting one leaves the others as they were, and null means
	 * never set.
	 */
	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReadOffset() {
		return readOffset;
	}

	public void setReadOffset(String readOffset) {
		this.readOffset = readOffset;
	}

	public String getReadPercent() {
		return readPercent;
	}

	public void setReadPercent(String readPercent) {
		this.readPercent = readPercent;
	}

	public String getReadPosition() {
		return readPosition;
	}

	public void setReadPosition(String readPosition) {
		this.readPosition = readPosition;
	}

	public String getReadProgress() {
		return readProgress;
	}

	public void setReadProgress(String readProgress) {
		this.readProgress = readProgress;
	}

	public void setReadType(String readType) {
		this.readType = readType;
	}

	/**
	 * Read back by toContentValues under the key reading.
	 */
	public void setReading(String reading) {
		this.reading = reading;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	/**
	 * Read back by toContentValues under the key site.
	 */
	public void setSite(String site) {
		this.site = site;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The values of the columns every version of the books table has (those loadBooks reads), so a
	 * row can be written while an old table is being upgraded.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Keys are the table's column spellings, not the field names: camel-case bookId sits
		// beside chapter_code and lower-case feetype, savetime and isline, so a new key must
		// follow the column's spelling.
		values.put("bookId", bookId);
		values.put("title", title);
		// A null field is put as a null value, so the column is written as NULL rather than left
		// out of the row.
		values.put("status", status);
		values.put("info", info);
		values.put("hits", hits);
		values.put("like", like);
		values.put("comments", comments);
		values.put("cover", cover);
		values.put("reading", reading);
		values.put("chapter_code", chapterCode);
		values.put("chapter_count", chapterCount);
		values.put("site", site);
		values.put("price", price);
		values.put("feetype", feeType);
		values.put("savetime", saveTime);
		// isLine is boxed to an Integer, the only value here that is not text.
		values.put("isline", isLine);
		return values;
	}
}
