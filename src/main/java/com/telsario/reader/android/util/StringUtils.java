/*
 * Null-tolerant checks: isBlank treats whitespace-only text as empty, while isEmpty does not.
 */
package com.telsario.reader.android.util;

import java.util.List;

/** Small string checks. */
public class StringUtils {

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean hasText(String s) {
		return !isBlank(s);
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	/** The items' texts joined by commas, the format the tag lists are read in. */
	public static String join(List<?> items) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			// Each item is appended through its toString. Example: [a, b] gives "a,b", and an
			// empty list gives "".
			sb.append(item);
		}
		return sb.toString();
	}
}
