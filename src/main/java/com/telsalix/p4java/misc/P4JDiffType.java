/*
 * Maps each diff format to the letter that follows -d on the p4 command line, such as CONTEXT_DIFF
 * to "-dc".
 */
package com.telsalix.p4java.misc;

/**
 * Defines the diff formats that the p4 command can produce.
 */

public enum P4JDiffType {
	/**
	 * Unified diff (the p4 command's -du)
	 */
	UNIFIED_DIFF("u"),
	/**
	 * Context diff (the p4 command's -dc)
	 */
	CONTEXT_DIFF("c");

	private String flag;

	private P4JDiffType(String flag) {
		this.flag = flag;
	}

	/**
	 * Return the p4 command option for this format, such as "-du".
	 * 
	 * @return - see above.
	 */
	public String getOption() {
		return "-d" + flag;
	}
}
