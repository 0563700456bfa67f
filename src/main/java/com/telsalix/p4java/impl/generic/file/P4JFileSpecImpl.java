/*
 * Holds one file spec's path, its revision or changelist, and the details the server reported. It
 * is built either by parsing a spec string or by reading keys with a suffix from a server record.
 * getAnnotatedPath rebuilds the spec string, and P4CmdServerImpl passes that string as a command
 * argument.
 */
package com.telsalix.p4java.impl.generic.file;

import com.telsalix.p4java.file.P4JFileSpec;

import java.util.Date;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * Simple concrete file spec, built by a caller from a path such as
 * "//depot/dir/..." or "//depot/a.txt#2", or by P4Java from a server
 * command's map.
 */

public class P4JFileSpecImpl implements P4JFileSpec {
	protected String path;
	/**
	 * The value -1 marks no revision and no changelist; both constructors and getAnnotatedPath
	 * rely on it.
	 */
	protected int revision = -1;
	protected int changeListId = -1;
	protected String action;
	protected String fileType;
	protected Date date;
	protected String userName;
	protected String clientName;

	/**
	 * Build a file spec from a path with an optional "#rev" or "@change".
	 */
	public P4JFileSpecImpl(String spec) {
		int rev = spec.indexOf('#');
		int change = spec.indexOf('@');
		path = spec;
		// '#' is checked before '@': "//depot/a.txt#2" gives the path //depot/a.txt and revision
		// 2. A marker at index 0 is ignored. The text after the marker must be a plain number, or
		// parseInt throws, so "#head" fails.
		if (rev > 0) {
			path = spec.substring(0, rev);
			revision = Integer.parseInt(spec.substring(rev + 1));
		} else if (change > 0) {
			path = spec.substring(0, change);
			changeListId = Integer.parseInt(spec.substring(change + 1));
		}
	}

	/**
	 * Build a file spec from a server map, reading each key with the
	 * given suffix (such as "0" for the first file of a changelist).
	 */
	public P4JFileSpecImpl(Map<String, Object> map, String suffix) {
		// Missing keys leave null strings and -1 ints, so specs from different commands share one
		// shape.
		path = string(map, "depotFile" + suffix);
		revision = integer(map, "rev" + suffix);
		changeListId = integer(map, "change" + suffix);
		action = string(map, "action" + suffix);
		fileType = string(map, "type" + suffix);
		date = date(map, "time" + suffix);
		userName = string(map, "user" + suffix);
		clientName = string(map, "client" + suffix);
	}

	public String getPath() {
		return path;
	}

	public String getAnnotatedPath() {
		// The revision comes first. When neither value is above 0, the bare path is returned, so
		// revision 0 is dropped.
		if (revision > 0) {
			return path + "#" + revision;
		}
		return changeListId > 0 ? path + "@" + changeListId : path;
	}

	public int getRevision() {
		return revision;
	}

	public int getChangeListId() {
		return changeListId;
	}

	public String getAction() {
		return action;
	}

	public String getFileType() {
		return fileType;
	}

	public Date getDate() {
		return date;
	}

	public String getUserName() {
		return userName;
	}

	public String getClientName() {
		return clientName;
	}

	public String toString() {
		return getAnnotatedPath();
	}
}
