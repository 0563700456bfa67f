/*
 * Extends Error, so catching P4JException or Exception never traps it.
 */
package com.telsalix.p4java.exception;

/**
 * Unchecked error thrown when a caller passes null where
 * P4Java needs a value.
 */

public class P4JNullPointerError extends Error {
	public P4JNullPointerError(String message) {
		super(message);
	}
}
