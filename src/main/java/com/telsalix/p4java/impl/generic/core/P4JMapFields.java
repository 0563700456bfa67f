package com.telsalix.p4java.impl.generic.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reads typed values out of the maps that p4 commands give back.
 */

public class P4JMapFields {
	/**
	 * Return the value of key as a string, or null if the map has none.
	 */
	public static String string(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * Return the value of key as an int: -1 if the map has none, 0 if it
	 * is not a number (as with "default" or "none").
	 */
	public static int integer(Map<String, Object> map, String key) {
		String value = string(map, key);
		if (value == null) {
			return -1;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}

	/**
	 * Return the value of key, in seconds since the epoch, as a date, or
	 * null if the map has none.
	 */
	public static Date date(Map<String, Object> map, String key) {
		String value = string(map, key);
		return value == null ? null : new Date(Long.parseLong(value.trim()) * 1000L);
	}

	/**
	 * Return the values of a form's list field, kept under key0, key1 and
	 * so on, or null if the map has none.
	 */
	public static List<String> list(Map<String, Object> map, String key) {
		List<String> values = new ArrayList<String>();
		while (map.containsKey(key + values.size())) {
			values.add(string(map, key + values.size()));
		}
		return values.isEmpty() ? null : values;
	}

	/**
	 * Put the values of a list field into a form map, under key0, key1
	 * and so on.
	 */
	public static void putList(Map<String, Object> map, String key, List<String> values) {
		for (int i = 0; i < values.size(); i++) {
			map.put(key + i, values.get(i));
		}
	}
}
