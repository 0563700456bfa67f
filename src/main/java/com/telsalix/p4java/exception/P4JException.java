/*
 * Root of the checked exceptions, so callers can catch every P4Java failure with a single catch
 * clause.
 */
package com.telsalix.p4java.exception;

/**
 * Checked base class of every exception that P4Java throws
 * back at its callers.
 */

public class P4JException extends Exception {
	public P4JException(String message) {
		super(message);
	}

	public P4JException(String message, Throwable cause) {
		super(message, cause);
	}
}
