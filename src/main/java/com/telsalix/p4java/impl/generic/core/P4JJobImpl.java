/*
 * Keeps a copy of one jobs record as the job's fields, together with the jobspec that describes
 * them.
 */
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.misc.P4JJob;
import com.telsalix.p4java.misc.P4JJobSpec;

import java.util.HashMap;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.string;

/**
 * A job as given by one record of the server's jobs command.
 */

public class P4JJobImpl implements P4JJob {
	private Map<String, Object> rawFields;
	private P4JJobSpec jobSpec;

	public P4JJobImpl(Map<String, Object> map, P4JJobSpec jobSpec) {
		// Copying lets the code key be dropped without changing the caller's record, so
		// getRawFields holds only job fields. Callers get this copy itself and can change it.
		rawFields = new HashMap<String, Object>(map);
		rawFields.remove("code");
		this.jobSpec = jobSpec;
	}

	public String getId() {
		return string(rawFields, "Job");
	}

	public String getDescription() {
		return string(rawFields, "Description");
	}

	public P4JJobSpec getJobSpec() {
		return jobSpec;
	}

	public Map<String, Object> getRawFields() {
		return rawFields;
	}
}
