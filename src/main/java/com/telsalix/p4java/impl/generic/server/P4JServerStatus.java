package com.telsalix.p4java.impl.generic.server;

/**
 * Defines the possible states of a server object, as seen at its last
 * server command.
 */

public enum P4JServerStatus {
	/**
	 * No command has been run yet
	 */
	UNKNOWN,
	/**
	 * The server answered the last command
	 */
	READY,
	/**
	 * The server could not be reached at the last command
	 */
	DISCONNECTED;
}
