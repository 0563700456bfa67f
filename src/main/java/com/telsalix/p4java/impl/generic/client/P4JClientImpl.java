/*
 * Plain holder for a workspace. The constructor sets every field once, and the getters only read
 * them back. P4CmdServerImpl.newClient reads all five values to build the client form, while
 * clients records give a null view. The view list is stored as passed, not copied.
 */
package com.telsalix.p4java.impl.generic.client;

import com.telsalix.p4java.client.P4JClient;

import java.util.List;

/**
 * Simple concrete client workspace, filled in by a caller for
 * P4JServer.newClient or by P4Java from the server's client form.
 */

public class P4JClientImpl implements P4JClient {
	private String name;
	private String ownerName;
	private String root;
	private String description;
	/**
	 * newClient writes each line into the form as View0, View1 and so on. A null view makes that
	 * call throw.
	 */
	private List<String> viewLines;

	/**
	 * @param viewLines - the view; null where only the summary is known
	 */
	public P4JClientImpl(String name, String ownerName, String root,
			String description, List<String> viewLines) {
		this.name = name;
		this.ownerName = ownerName;
		this.root = root;
		this.description = description;
		this.viewLines = viewLines;
	}

	public String getName() {
		return name;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getRoot() {
		return root;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getViewLines() {
		return viewLines;
	}
}
