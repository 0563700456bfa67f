/*
 * P4CmdServerImpl raises it for any server error message that does not read as an access failure.
 */
package com.telsalix.p4java.exception;

/**
 * Thrown when the server cannot service a request as made.
 */

public class P4JRequestException extends P4JException {
	public P4JRequestException(String message) {
		super(message);
	}

	public P4JRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
