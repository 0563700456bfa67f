package com.telsalix.p4java.misc;

import java.util.List;
import java.util.Map;

public interface P4JJobSpec {

	public interface P4JJobSpecField {
		public int getCode();

		public String getFieldType();

		public String getDataType();

		public String getName();

		public int getLength();
	}

	public List<P4JJobSpecField> getFields();

	/**
	 * Keyed by field name. getFieldValues gives the list for a single field, or null when it has
	 * none.
	 */
	public Map<String, List<String>> getValues();

	public Map<String, String> getPresets();

	public String getComments();

	/**
	 * Retrieve the possible values for this field, or null
	 * if no such values exist.
	 * 
	 * @param fieldName - name of the field
	 * @return - see above.
	 */
	public List<String> getFieldValues(String fieldName);

	public String getFieldPreset(String fieldName);
}
