/*
 * Two stateless helpers for the detail page's recommendations: one maps a category id and one
 * builds a state key.
 */
package com.telsario.reader.android.helper;

/** The detail page's recommendations: the category they are asked for and the key their page state is kept under. */
public class RecommendHelper {

	/**
	 * The server's recommendation category of a book category. Every category is its own here; 0 (no
	 * category) asks for the books of all categories.
	 */
	public static int toVirtualCategoryId(int categoryId) {
		// Negative ids fold into 0, so -1 asks for all categories while 7 stays 7.
		return categoryId < 0 ? 0 : categoryId;
	}

	/** The recommend_state_pre key of a category's recommend state, e.g. "recommend_state_7". */
	public static String getRecommendStateKey(String categoryId) {
		// A null id gives the bare prefix "recommend_state_", so every null-id caller shares that
		// one key.
		return "recommend_state_" + (categoryId == null ? "" : categoryId);
	}
}
