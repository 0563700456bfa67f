/*
 * A file spec plus the description of that revision's changelist.
 */
package com.telsalix.p4java.file;

/**
 * Describes one revision of a depot file, as the server's file log
 * gives it.
 */

public interface P4JFileRevisionData extends P4JFileSpec {
	public String getDescription();
}
