package com.telsalix.p4java.meta;

/**
 * Holds various bits of metadata about P4Java, such as the version during
 * initialization processing.
 */

public class P4JMetadata {
	private final static String DEFAULT_VERSION_STRING = "2008.2/Alpha 0.1";
	private final static String DEFAULT_DATE_STRING = "Unknown";
	/**
	 * This is compared as a plain integer against server version numbers.
	 */
	private static int DEFAULT_MINIMUM_SUPPORTED_VERSION_NUM = 20052;
	/**
	 * These fields are private and this class has no setters, so the getters always return the
	 * default values above.
	 */
	private static String p4jVersionString = DEFAULT_VERSION_STRING;
	private static String p4jDateString = DEFAULT_DATE_STRING;
	private static int minimumSupportedVersionNum = DEFAULT_MINIMUM_SUPPORTED_VERSION_NUM;
		
	/**
	 * Return the version information for the current P4Java system in "standard" Perforce notation,
	 * or "Unknown" if the version could not be determined.
	 * 
	 * @return - see routine synopes.
	 */
	public static String getP4JVersionString() {
		return p4jVersionString;
	}
	
	/**
	 * Return the build date of the current P4Java system in "standard" Perforce notation,
	 * or "Unknown" if the build date could not be determined.
	 * 
	 * @return - see routine synopes
	 */
	public static String getP4JDateString() {
		return p4jDateString;
	}
	
	/**
	 * Return the minimum Perforce server version number supported (and possibly required) by
	 * the current P4Java system.
	 * 
	 * @return - see routine synopes
	 */
	
	public static int getMinimumSupportedVersionNum() {
		return minimumSupportedVersionNum;
	}
}
