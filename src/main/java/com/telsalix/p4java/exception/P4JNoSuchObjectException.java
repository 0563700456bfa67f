/*
 * Checked failure for a URI protocol with no implementation; one P4JException catch also covers
 * it.
 */
package com.telsalix.p4java.exception;

/**
 * Thrown when no server implementation exists for a URI's
 * protocol.
 */

public class P4JNoSuchObjectException extends P4JException {
	public P4JNoSuchObjectException(String message) {
		super(message);
	}

	public P4JNoSuchObjectException(String message, Throwable cause) {
		super(message, cause);
	}
}
