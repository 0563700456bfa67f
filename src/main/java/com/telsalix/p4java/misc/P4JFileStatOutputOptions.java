/*
 * Holds two flags, fixed by the constructor, that narrow a file stat request to files mapped by,
 * or opened in, the current client; callers read them through the getters.
 */
package com.telsalix.p4java.misc;

/**
 * Says which files a file stat request should give back.
 */

public class P4JFileStatOutputOptions {
	private boolean mappedFiles;
	private boolean openedFiles;

	/**
	 * @param mappedFiles - if true, only files mapped by the current client
	 * @param openedFiles - if true, only files opened in the current client
	 */
	public P4JFileStatOutputOptions(boolean mappedFiles, boolean openedFiles) {
		this.mappedFiles = mappedFiles;
		this.openedFiles = openedFiles;
	}

	public boolean isMappedFiles() {
		return mappedFiles;
	}

	public boolean isOpenedFiles() {
		return openedFiles;
	}
}
