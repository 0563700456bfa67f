/*
 * Holds one flag, fixed by the constructor, telling a file stat request whether to add each file's
 * size and digest.
 */
package com.telsalix.p4java.misc;

/**
 * Says which extra data a file stat request should give back
 * beside each file's status.
 */

public class P4JFileStatAncilliaryOptions {
	private boolean fileSizeDigest;

	/**
	 * @param fileSizeDigest - if true, each file's size and digest come too
	 */
	public P4JFileStatAncilliaryOptions(boolean fileSizeDigest) {
		this.fileSizeDigest = fileSizeDigest;
	}

	public boolean isFileSizeDigest() {
		return fileSizeDigest;
	}
}
