/*
 * Builds revision n of a filelog record. The base class reads each key with n appended, such as
 * rev0 and change0 for n = 0, and the description comes from desc0.
 */
package com.telsalix.p4java.impl.generic.file;

import com.telsalix.p4java.file.P4JFileRevisionData;

import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.string;

/**
 * One revision of a file, built from the n-th revision of a record of
 * the server's filelog.
 */

public class P4JFileRevisionDataImpl extends P4JFileSpecImpl implements
		P4JFileRevisionData {
	private String description;

	public P4JFileRevisionDataImpl(Map<String, Object> map, int n) {
		super(map, String.valueOf(n));
		description = string(map, "desc" + n);
	}

	public String getDescription() {
		return description;
	}
}
