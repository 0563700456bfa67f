/*
 * Adds fstat's head revision, change, action, type and time to a file spec, together with the have
 * revision, client path, size and digest. P4JExtendedFileSpecImpl fills it from one fstat record,
 * using -1 or null for fields that are missing.
 */
package com.telsalix.p4java.file;

import java.util.Date;

/**
 * A file spec carrying a file's extended status as given by the server's
 * fstat. Where the file is opened, getAction and getChangeListId give
 * the open action and changelist.
 */

public interface P4JExtendedFileSpec extends P4JFileSpec {
	public int getHeadRev();

	public int getHeadChange();

	public String getHeadAction();

	public String getHeadType();

	public Date getHeadTime();

	/** The revision the current client has, or -1 if none. */
	public int getHaveRev();

	/** The file's path in the current client's workspace, or null if unmapped. */
	public String getClientPath();

	/** The file size, or -1 if not asked for. */
	public long getFileSize();

	/** The file's digest, or null if not asked for. */
	public String getDigest();
}
