/*
 * Static helpers that turn the string values of p4 records into ints, dates and lists, and lists
 * back into keys. They follow one convention: a missing key gives null, or -1 for an int. Every
 * model class reads its record through these helpers.
 */
package com.telsalix.p4java.impl.generic.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reads typed values out of the maps that p4 commands give back.
 */

public class P4JMapFields {
	/** The value of key as a string, or null if the map has none. */
	public static String string(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? null : value.toString();
	}

	/** The value of key as an int: -1 if none, 0 if not a number (as "default"). */
	public static int integer(Map<String, Object> map, String key) {
		String value = string(map, key);
		if (value == null) {
			return -1;
		}
		try {
			// The value is trimmed because padded numbers would not parse. A word such as "new"
			// falls to 0.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}

	/** The value of key, in seconds since the epoch, as a date, or null if none. */
	public static Date date(Map<String, Object> map, String key) {
		String value = string(map, key);
		// The value is multiplied by 1000 because Date takes milliseconds, so "60" gives one
		// minute past the epoch. A value that is not a number throws NumberFormatException.
		return value == null ? null : new Date(Long.parseLong(value.trim()) * 1000L);
	}

	/** The values of a form's list field, kept under key0, key1 and so on, or null if none. */
	public static List<String> list(Map<String, Object> map, String key) {
		List<String> values = new ArrayList<String>();
		// Counting stops at the first gap: View0 and View2 without View1 give only View0.
		while (map.containsKey(key + values.size())) {
			values.add(string(map, key + values.size()));
		}
		return values.isEmpty() ? null : values;
	}

	/** Put the values of a list field into a form map, under key0, key1 and so on. */
	public static void putList(Map<String, Object> map, String key, List<String> values) {
		// A null list throws NullPointerException. Keys numbered beyond the new list's size are
		// left in the map.
		for (int i = 0; i < values.size(); i++) {
			map.put(key + i, values.get(i));
		}
	}
}
