/*
 * Carries a book's detail as public fields that fromJson fills by reflection. It walks every
 * public field and copies the JSON value whose key equals the field's name. Adding a field is
 * therefore enough to read a new key, and renaming one quietly stops it being read. Values are
 * kept as Strings or ints, with no checking.
 */
package com.telsario.reader.android.data;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** A book's detail as the server answers it: metadata, prices and pay flags, the last chapter. */
public class BookDetail {

	public String activityId;
	public String author;
	public String bookId;
	public String bookName;
	public String bookPrice;
	public String brief;
	public String category;
	public String categoryId;
	public String categoryName;
	public String chapterCount;
	public String chapterNum;
	public String chapterPayFlag;
	public String chapterPrice;
	public String chargeMode;
	public String clickCount;
	public String cover;
	public String coverUrl;
	public String description;
	public String discountRate;
	public String discountType;
	public String externalId;
	public String firstChapterId;
	public String firstPublish;
	public String freeFlag;
	public String hotValue;
	public String id;
	public String intro;
	public String lastChapter;
	public String lastChapterCode;
	public String lastChapterName;
	public String lastUpdate;
	public String monthlyFlag;
	public String name;
	public String orderNum;
	public String originM;
	public String originSe;
	public String originSh;
	public String payCode;
	public String payInfo;
	public String payType;
	public String readCount;
	public String readType;
	public String serialStatus;
	public String shelfState;
	public String sourceChannel;
	public String sourceCode;
	public String sourceId;
	public String sourceName;
	public String status;
	public String statusFilter;
	public String tagText;
	public String tagType;
	public String updateTime;
	public String wordCount;

	/** Pay and charge channels as numbers: tianyiFlag 1 = tianyi content; payChannel / chargeType 1, 2, 3. */
	public int chargeType;
	public int payChannel;
	public int tianyiFlag;

	/** Fills every String and int field from the key of the same name in the server's answer; missing keys stay null. */
	public static BookDetail fromJson(JSONObject json) {
		BookDetail item = new BookDetail();
		if (json == null) {
			return item;
		}
		// getFields returns only public fields, so a field that is not public would never be
		// filled.
		for (Field field : BookDetail.class.getFields()) {
			// A JSON null is skipped, so the field stays null and does not hold the text "null".
			// optString also turns numbers into their text, so {"chapterCount":12} gives "12".
			if (field.getType() == String.class && json.has(field.getName()) && !json.isNull(field.getName())) {
				try {
					field.set(item, json.optString(field.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else if (field.getType() == int.class) {
				try {
					field.setInt(item, json.optInt(field.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return item;
	}
}
