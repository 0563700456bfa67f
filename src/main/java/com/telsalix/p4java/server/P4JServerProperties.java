package com.telsalix.p4java.server;

/**
 * Holds only key names and defaults. Every key starts with P4JAVA_PROP_KEY_PREFIX, so
 * PROG_NAME_KEY is "com.telsalix.p4java.programName".
 */
public class P4JServerProperties {

	/**
	 * Prefix for all P4Java property keys.
	 */
	public final static String P4JAVA_PROP_KEY_PREFIX = "com.telsalix.p4java.";
	
	/**
	 * Program version key
	 */

	public final static String PROG_VERSION_KEY = P4JAVA_PROP_KEY_PREFIX
			+ "programVersion";
	
	/**
	 * Default program version
	 */

	public final static String PROG_VERSION_DEFAULT = "Unknown P4Java program version";

	/**
	 * Program name key
	 */
	public final static String PROG_NAME_KEY = P4JAVA_PROP_KEY_PREFIX
			+ "programName";
	/**
	 * Default program name
	 */
	public final static String PROG_NAME_DEFAULT = "Unknown P4Java program";
	/**
	 * Key for the client name used when no explicit client name has been set.
	 */

	public final static String CLIENT_UNSET_NAME_KEY = P4JAVA_PROP_KEY_PREFIX
	+ "unsetClientName";
	
	public final static String CLIENT_UNSET_NAME_DEFAULT = "noclient";

}
