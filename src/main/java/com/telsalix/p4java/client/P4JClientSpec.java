/*
 * Read-only view of a workspace's name, owner, root and description, as clients records give them.
 */
package com.telsalix.p4java.client;

/**
 * Summary of a client workspace as the server lists it.
 */

public interface P4JClientSpec {
	public String getName();

	public String getOwnerName();

	/**
	 * Return the local folder under which the workspace's files lie.
	 */
	public String getRoot();

	public String getDescription();
}
