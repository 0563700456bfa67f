/*
 * Wraps one fix or fixes record and reads a field on each getter call. When getFixList cuts a
 * record down to Job and Change, the other getters return null.
 */
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.misc.P4JFix;

import java.util.Date;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * A job fix as given by one record of the server's fix or fixes command.
 */

public class P4JFixImpl implements P4JFix {
	private Map<String, Object> map;

	public P4JFixImpl(Map<String, Object> map) {
		this.map = map;
	}

	public String getJobId() {
		return string(map, "Job");
	}

	public int getChangeListId() {
		// Gives -1 when the record has no Change, as after a trimmed fixes record lost it.
		return integer(map, "Change");
	}

	public Date getDate() {
		return date(map, "Date");
	}

	public String getClientName() {
		return string(map, "Client");
	}

	public String getUserName() {
		return string(map, "User");
	}

	public String getStatus() {
		return string(map, "Status");
	}

	public String getAction() {
		return string(map, "Action");
	}
}
