/*
 * Configuration failures; P4CmdServerImpl raises it for a URI without host and port, or for a
 * server that is too old.
 */
package com.telsalix.p4java.exception;

/**
 * Thrown when a server URI, implementation or server version
 * cannot be used as configured.
 */

public class P4JConfigException extends P4JException {
	public P4JConfigException(String message) {
		super(message);
	}

	public P4JConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
