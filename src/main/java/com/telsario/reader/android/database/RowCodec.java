/*
 * Maps a data object's instance fields to a JSON object and back by reflection, so that a row's
 * data column can carry fields the table has no column for. toJson writes every non-static,
 * non-null declared field under its own name. fromJson reads back only String, int, long, boolean
 * and float fields whose key is present.
 */
package com.telsario.reader.android.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes the fields of a data object (String, int, boolean, long) to JSON and back. The rows keep
 * this JSON in their data column for the fields the schema has no column for.
 */
public final class RowCodec {

	private RowCodec() {
	}

	/**
	 * Only fields declared on the item's own class are written, not inherited ones. A null field
	 * gets no key, so fromJson later leaves that field as the new object had it.
	 */
	public static String toJson(Object item) {
		JSONObject json = new JSONObject();
		for (Field field : item.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			try {
				Object value = field.get(item);
				if (value != null) {
					json.put(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/** Fills the fields of item from the JSON text; fields without a key keep their value. */
	public static <T> T fromJson(String text, T item) {
		// A null or empty text, such as a data column that was never filled, returns the item
		// unchanged.
		if (text == null || text.length() == 0) {
			return item;
		}
		try {
			JSONObject json = new JSONObject(text);
			for (Field field : item.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				Class<?> type = field.getType();
				String name = field.getName();
				if (type == String.class) {
					field.set(item, json.getString(name));
				} else if (type == int.class) {
					field.setInt(item, json.getInt(name));
				} else if (type == long.class) {
					field.setLong(item, json.getLong(name));
				} else if (type == boolean.class) {
					field.setBoolean(item, json.getBoolean(name));
				} else if (type == float.class) {
					// JSON numbers come back as double, so the value is narrowed to float here.
					field.setFloat(item, (float) json.getDouble(name));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return item;
	}
}
