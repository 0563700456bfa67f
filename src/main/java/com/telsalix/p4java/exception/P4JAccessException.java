/*
 * Access failures; P4CmdServerImpl raises it for server messages that mention a password, login or
 * permission.
 */
package com.telsalix.p4java.exception;

/**
 * Thrown when the server refuses a request for want of a valid
 * password, login or permission.
 */

public class P4JAccessException extends P4JException {
	public P4JAccessException(String message) {
		super(message);
	}

	public P4JAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
