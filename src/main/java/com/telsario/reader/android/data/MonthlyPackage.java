/*
 * Reads a monthly package from five keys of the server's JSON into public String fields.
 */
package com.telsario.reader.android.data;

import org.json.JSONObject;

/** A monthly reading package: read every book of it for a monthly price. */
public class MonthlyPackage {

	public String id;
	public String name;
	public String description;
	public String price;
	public String coverUrl;

	/** Reads {"id","name","description","price","coverUrl"}. */
	public static MonthlyPackage fromJson(JSONObject json) {
		MonthlyPackage item = new MonthlyPackage();
		// optString gives an empty string for a missing key, and a numeric price such as 15
		// arrives as the text "15".
		item.id = json.optString("id");
		item.name = json.optString("name");
		item.description = json.optString("description");
		item.price = json.optString("price");
		item.coverUrl = json.optString("coverUrl");
		return item;
	}
}
