/*
 * Adds fstat's head and have fields to the base file spec. The constructor reads them once from
 * the same unsuffixed record that the base class reads. Int fields fall back to -1 and strings to
 * null through the P4JMapFields helpers.
 */
package com.telsalix.p4java.impl.generic.file;

import com.telsalix.p4java.file.P4JExtendedFileSpec;

import java.util.Date;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * Extended file spec built from one record of the server's fstat.
 */

public class P4JExtendedFileSpecImpl extends P4JFileSpecImpl implements
		P4JExtendedFileSpec {
	private int headRev;
	private int headChange;
	private String headAction;
	private String headType;
	private Date headTime;
	private int haveRev;
	private String clientPath;
	/**
	 * Starts at -1 because this field is read only when present, while the int fields get -1 from
	 * integer.
	 */
	private long fileSize = -1;
	private String digest;

	public P4JExtendedFileSpecImpl(Map<String, Object> map) {
		super(map, "");
		headRev = integer(map, "headRev");
		headChange = integer(map, "headChange");
		headAction = string(map, "headAction");
		headType = string(map, "headType");
		headTime = date(map, "headTime");
		// Gives -1 when the client has no revision, because haveRev is then absent.
		haveRev = integer(map, "haveRev");
		// The record key is clientFile, but the getter is getClientPath.
		clientPath = string(map, "clientFile");
		if (map.containsKey("fileSize")) {
			// The value is parsed without trimming, so a padded or non-numeric size throws
			// NumberFormatException.
			fileSize = Long.parseLong(string(map, "fileSize"));
		}
		digest = string(map, "digest");
	}

	public int getHeadRev() {
		return headRev;
	}

	public int getHeadChange() {
		return headChange;
	}

	public String getHeadAction() {
		return headAction;
	}

	public String getHeadType() {
		return headType;
	}

	public Date getHeadTime() {
		return headTime;
	}

	public int getHaveRev() {
		return haveRev;
	}

	public String getClientPath() {
		return clientPath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getDigest() {
		return digest;
	}
}
