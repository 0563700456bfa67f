/*
 * Checked P4JException for a resource that cannot be had; it carries a message and an optional
 * cause.
 */
package com.telsalix.p4java.exception;

/**
 * Thrown when a resource needed by a server object
 * cannot be had.
 */

public class P4JResourceException extends P4JException {
	public P4JResourceException(String message) {
		super(message);
	}

	public P4JResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
