/*
 * Connection failures; raised when p4 cannot run or its output reports a failed connection to the
 * server.
 */
package com.telsalix.p4java.exception;

/**
 * Thrown when the p4 command cannot be started or the
 * server cannot be reached.
 */

public class P4JConnectionException extends P4JException {
	public P4JConnectionException(String message) {
		super(message);
	}

	public P4JConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
