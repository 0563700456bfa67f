package com.telsalix.p4java.file;

import java.util.Date;

/**
 * Describes one revision of a depot file, as the server's file log
 * gives it.
 */

public interface P4JFileRevisionData {
	public int getRevision();

	public int getChangeListId();

	public String getAction();

	public String getFileType();

	public Date getDate();

	public String getUserName();

	public String getClientName();

	public String getDescription();
}
