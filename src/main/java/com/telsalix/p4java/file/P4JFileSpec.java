/*
 * Common read-only shape of every file result: a path with an optional #rev or @change, plus the
 * action, type, date, user and client that the server reports. P4CmdServerImpl passes specs to
 * commands through getAnnotatedPath, so that form decides which revision a command sees.
 */
package com.telsalix.p4java.file;

import java.util.Date;

/**
 * Describes a depot file, or a set of them, as a path with an optional
 * revision ("#n") or changelist ("@n"), together with what the server
 * tells of the file. Fields the server did not give are null, or -1
 * for numbers.
 * 
 * @see com.telsalix.p4java.impl.generic.file.P4JFileSpecImpl
 */

public interface P4JFileSpec {
	/**
	 * Return the depot path, such as "//depot/dir/..." or "//depot/a.txt".
	 */
	public String getPath();

	/**
	 * Return the path with its revision or changelist, in the form the
	 * p4 command takes, such as "//depot/a.txt#2".
	 */
	public String getAnnotatedPath();

	public int getRevision();

	public int getChangeListId();

	public String getAction();

	public String getFileType();

	public Date getDate();

	public String getUserName();

	public String getClientName();
}
