/*
 * Converts between byte streams and lists of string-keyed maps. readAll pulls records that open
 * with '{' one after another and hands each key's and value's type byte to readValue. write turns
 * one map into a single record through writeValue. Both directions decode or encode text as UTF-8
 * and use little-endian 32-bit numbers for lengths and integers.
 */
package com.telsalix.p4java.impl.mapbased.p4cmd;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the records of the p4 command's -G mode: dictionaries
 * of string and integer values in the format of Python's marshal module
 * ('{' a dictionary, 's' or 'u' a string and 'i' an integer, each with
 * its 32-bit little-endian length or value, '0' the dictionary's end).
 */

class P4JMarshal {
	private static final Charset CHARSET = Charset.forName("UTF-8");

	/**
	 * Read every record from the stream until it ends.
	 */
	static List<Map<String, Object>> readAll(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		int type;
		// The loop stops at the first byte that isn't '{'. read() gives -1 at the stream's end,
		// which is the only clean way out, as checked below.
		while ((type = data.read()) == '{') {
			Map<String, Object> record = new HashMap<String, Object>();
			while ((type = data.read()) != '0') {
				String key = (String) readValue(data, type);
				record.put(key, readValue(data, data.read()));
			}
			records.add(record);
		}
		if (type != -1) {
			throw new IOException("Unexpected marshal type " + type);
		}
		return records;
	}

	private static Object readValue(DataInputStream data, int type) throws IOException {
		// readInt is big-endian, so the bytes are reversed: 05 00 00 00 reads as 0x05000000 and
		// becomes 5. The four bytes are consumed before the type is checked.
		int value = Integer.reverseBytes(data.readInt());
		if (type == 'i') {
			return value;
		} else if (type == 's' || type == 'u') {
			byte[] bytes = new byte[value];
			data.readFully(bytes);
			return new String(bytes, CHARSET);
		}
		throw new IOException("Unexpected marshal type " + type);
	}

	/**
	 * Write one record, or nothing for null; integer values as integers,
	 * all others as strings.
	 */
	static byte[] write(Map<String, Object> record) {
		if (record == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('{');
		for (Map.Entry<String, Object> entry : record.entrySet()) {
			writeValue(out, entry.getKey());
			writeValue(out, entry.getValue());
		}
		out.write('0');
		return out.toByteArray();
	}

	private static void writeValue(ByteArrayOutputStream out, Object value) {
		// Only Integer values are written with 'i'. Anything else, Long or null included, goes
		// through String.valueOf and is written as an 's' string.
		byte[] bytes = value instanceof Integer ? null : String.valueOf(value).getBytes(CHARSET);
		int number = bytes == null ? (Integer) value : bytes.length;
		out.write(bytes == null ? 'i' : 's');
		// write(int) keeps only the low eight bits, so shifting by 0, 8, 16 and 24 emits
		// little-endian bytes: a length of 300 gives 2C 01 00 00.
		for (int i = 0; i < 4; i++) {
			out.write(number >>> (8 * i));
		}
		if (bytes != null) {
			out.write(bytes, 0, bytes.length);
		}
	}
}
