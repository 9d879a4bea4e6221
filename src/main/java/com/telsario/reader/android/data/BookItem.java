/*
 * Holds a reading record as private String fields behind plain getters and setters. No method
 * converts, checks or links values, so each field holds exactly the text last set, or null until
 * then. Counts, indexes, offsets, percentages and times are all kept as text and must be parsed by
 * the code that reads them.
 */
package com.telsario.reader.android.data;

/** A per-user reading record (table recordbook): which book, where the reader stands, when it was read. */
public class BookItem {

	private String author;
	private String bookId;
	private String bookName;
	private String bookType;
	private String category;
	/**
	 * Text, not a number: compared with chapterIndex as strings, "9" would rank above "10", so
	 * both need parsing first.
	 */
	private String chapterCount;
	private String chapterId;
	private String chapterIndex;
	private String chapterName;
	/**
	 * Independent of readOffset and readPosition. Setting one leaves the others unchanged, so code
	 * that moves the reader must set every field it later reads.
	 */
	private String chapterOffset;
	private String chargeMode;
	private String cmBookId;
	private String contentId;
	private String cover;
	private String coverUrl;
	private String description;
	/**
	 * Separate from bookId, localBookId, cmBookId, contentId, novelId and sourceId. The class
	 * never derives one from another, so each must be set on its own.
	 */
	private String id;
	private String label;
	/**
	 * Stored apart from latestChapter, and nothing here keeps the two in step.
	 */
	private String lastChapter;
	/**
	 * Stored apart from readTime and updateTime, all as text, so ordering records by time depends
	 * on the format the writer chose.
	 */
	private String lastReadTime;
	private String latestChapter;
	private String localBookId;
	private String novelId;
	private String pageIndex;
	/**
	 * Stored apart from readPercent and readProgress. Each holds whatever text was set, with no
	 * range enforced here.
	 */
	private String percent;
	/**
	 * Text as given; this class fixes no unit for it.
	 */
	private String price;
	private String provider;
	private String readOffset;
	private String readPercent;
	private String readPosition;
	private String readProgress;
	private String readTime;
	private String remark;
	private String source;
	private String sourceId;
	private String updateTime;
	/**
	 * Only this field ties a record to a user, and it stays null unless set.
	 */
	private String userId;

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

	public String getBookType() {
		return bookType;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getChapterCount() {
		return chapterCount;
	}

	public void setChapterCount(String chapterCount) {
		this.chapterCount = chapterCount;
	}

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

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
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

	public String getCmBookId() {
		return cmBookId;
	}

	public void setCmBookId(String cmBookId) {
		this.cmBookId = cmBookId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLastChapter() {
		return lastChapter;
	}

	public void setLastChapter(String lastChapter) {
		this.lastChapter = lastChapter;
	}

	public String getLastReadTime() {
		return lastReadTime;
	}

	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public String getLatestChapter() {
		return latestChapter;
	}

	public void setLatestChapter(String latestChapter) {
		this.latestChapter = latestChapter;
	}

	public String getLocalBookId() {
		return localBookId;
	}

	public void setLocalBookId(String localBookId) {
		this.localBookId = localBookId;
	}

	public String getNovelId() {
		return novelId;
	}

	public void setNovelId(String novelId) {
		this.novelId = novelId;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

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

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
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

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
