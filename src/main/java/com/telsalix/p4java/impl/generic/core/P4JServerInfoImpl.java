/*
 * Wraps an info record and reads each field by its key on every call. Values are returned as the
 * strings the server sent, or null when absent.
 */
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.server.P4JServerInfo;

import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.string;

/**
 * Server information as given by the server's info command.
 */

public class P4JServerInfoImpl implements P4JServerInfo {
	private Map<String, Object> map;

	public P4JServerInfoImpl(Map<String, Object> map) {
		this.map = map;
	}

	public String getServerAddress() {
		return string(map, "serverAddress");
	}

	public String getServerRoot() {
		return string(map, "serverRoot");
	}

	public String getServerDate() {
		return string(map, "serverDate");
	}

	public String getServerUptime() {
		return string(map, "serverUptime");
	}

	public String getServerVersion() {
		// P4CmdServerImpl.init splits this string on "/" and "." to check the release, so its form
		// matters there.
		return string(map, "serverVersion");
	}

	public String getServerLicense() {
		return string(map, "serverLicense");
	}
}
