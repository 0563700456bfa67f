package com.telsalix.p4java.client;

import java.util.List;

/**
 * A client workspace with its view.
 * 
 * @see com.telsalix.p4java.impl.generic.client.P4JClientImpl
 */

public interface P4JClient extends P4JClientSpec {
	/**
	 * Return the workspace's view lines, each mapping depot files to
	 * workspace files, such as "//depot/... //ws/...".
	 */
	public List<String> getViewLines();
}
