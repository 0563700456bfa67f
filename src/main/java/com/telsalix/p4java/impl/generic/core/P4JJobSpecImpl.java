/*
 * Parses a jobspec form, all in the constructor, into field descriptions, allowed values per
 * field, presets per field and the comments text. The getters return the parsed collections
 * themselves, so callers share and can change them. A field with no Values or Presets line gives
 * null from getFieldValues or getFieldPreset.
 */
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.misc.P4JJobSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * A jobspec as given by the server's jobspec form: its Fields lines
 * ("code name data-type length field-type"), Values lines
 * ("name value/value/...") and Presets lines ("name value").
 */

public class P4JJobSpecImpl implements P4JJobSpec {
	private List<P4JJobSpecField> fields = new ArrayList<P4JJobSpecField>();
	private Map<String, List<String>> values = new HashMap<String, List<String>>();
	private Map<String, String> presets = new HashMap<String, String>();
	private String comments;

	public P4JJobSpecImpl(Map<String, Object> map) {
		// Unlike Values and Presets, Fields is read without a null check. list gives null when a
		// key is absent, so a form with no Fields lines throws NullPointerException here.
		for (String line : list(map, "Fields")) {
			fields.add(new Field(line.split(" ")));
		}
		List<String> lines = list(map, "Values");
		for (int i = 0; lines != null && i < lines.size(); i++) {
			// The line is split at the first space only, so "Status open/suspended/closed" gives
			// the key Status and the list [open, suspended, closed].
			String[] words = lines.get(i).split(" ", 2);
			values.put(words[0], Arrays.asList(words[1].split("/")));
		}
		lines = list(map, "Presets");
		for (int i = 0; lines != null && i < lines.size(); i++) {
			// The value keeps the whole rest of the line, spaces included: "Status open" maps
			// Status to open.
			String[] words = lines.get(i).split(" ", 2);
			presets.put(words[0], words[1]);
		}
		comments = string(map, "Comments");
	}

	public List<P4JJobSpecField> getFields() {
		return fields;
	}

	public Map<String, List<String>> getValues() {
		return values;
	}

	public Map<String, String> getPresets() {
		return presets;
	}

	public String getComments() {
		return comments;
	}

	public List<String> getFieldValues(String fieldName) {
		return values.get(fieldName);
	}

	public String getFieldPreset(String fieldName) {
		return presets.get(fieldName);
	}

	/**
	 * One field of the jobspec.
	 */
	private static class Field implements P4JJobSpecField {
		/**
		 * Holds the words of one Fields line, left unparsed. getCode and getLength parse on each
		 * call: "101 Job word 32 required" gives code 101, name Job, data type word, length 32 and
		 * field type required.
		 */
		private String[] words;

		Field(String[] words) {
			this.words = words;
		}

		public int getCode() {
			return Integer.parseInt(words[0]);
		}

		public String getName() {
			return words[1];
		}

		public String getDataType() {
			return words[2];
		}

		public int getLength() {
			return Integer.parseInt(words[3]);
		}

		public String getFieldType() {
			return words[4];
		}
	}
}
