/*
 * Checks the connection against the stub server: its status and URI, how the factory rejects bad
 * URIs, server info, password login and logout, raw command callbacks and counters. Tests either
 * call server methods and assert on their results, or expect a specific exception type and fail if
 * the call returns.
 */
package com.telsalix.p4java;

import com.telsalix.p4java.exception.P4JAccessException;
import com.telsalix.p4java.exception.P4JConfigException;
import com.telsalix.p4java.exception.P4JNoSuchObjectException;
import com.telsalix.p4java.exception.P4JNullPointerError;
import com.telsalix.p4java.impl.generic.server.P4JServerStatus;
import com.telsalix.p4java.meta.P4JCommandCallback;
import com.telsalix.p4java.server.P4JServerFactory;
import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class P4JServerTest extends P4JTestBase {
	@Test
	public void connects() throws Exception {
		assertEquals(P4JServerStatus.READY, server.getStatus());
		// The server reports the p4jcmd scheme although the base class connected with p4java.
		assertEquals("p4jcmd://localhost:1666", server.getUri().toString());
	}

	@Test
	public void factoryErrors() throws Exception {
		try {
			// A null URI fails with P4JNullPointerError before any scheme check.
			P4JServerFactory.getServer(null, null);
			fail();
		} catch (P4JNullPointerError expected) {
		}
		try {
			// A URI with no scheme is a config error, while an unknown scheme is a missing object.
			P4JServerFactory.getServer(new URI("localhost"), null);
			fail();
		} catch (P4JConfigException expected) {
		}
		try {
			P4JServerFactory.getServer(new URI("p4xyz://localhost:1666"), null);
			fail();
		} catch (P4JNoSuchObjectException expected) {
		}
		try {
			// An opaque URI with no host or port is rejected as a config error even with a known
			// scheme.
			P4JServerFactory.getServer(new URI("p4java:localhost"), null);
			fail();
		} catch (P4JConfigException expected) {
		}
	}

	@Test
	public void serverInfo() throws Exception {
		assertTrue(server.getServerInfo().getServerVersion().contains("/2010.1/"));
		assertTrue(server.supportsUnicode());
	}

	@Test
	public void loginAndLogout() throws Exception {
		// Once a password is set, commands need a login ticket, so getCounters is refused until
		// login.
		server.execMapCmd("passwd", new String[] {"-P", "secret"}, null);
		try {
			server.getCounters();
			fail();
		} catch (P4JAccessException expected) {
		}
		try {
			server.login("wrong");
			fail();
		} catch (P4JAccessException expected) {
		}
		server.login("secret");
		server.getCounters();
		// Logout drops the ticket, so the next command is refused again.
		server.logout();
		try {
			server.getCounters();
			fail();
		} catch (P4JAccessException expected) {
		}
	}

	@Test
	public void rawCommandCallbacks() throws Exception {
		final List<String> events = new ArrayList<String>();
		// registerCallback returns the callback it replaces, which is null on a fresh server.
		assertNull(server.registerCallback(new P4JCommandCallback() {
			public void issuingServerCommand(String command) {
				events.add("issuing " + command);
			}

			public void completedServerCommand(long time) {
				events.add("completed");
			}

			public void receivedServerInfoLine(String line) {
				events.add("info " + line);
			}

			public void receivedServerErrorLine(String line) {
				events.add("error " + line);
			}
		}));
		// Info and error lines reach the callback after "completed", as the expected list shows.
		server.execMapCmd("logout", null, null);
		Map<String, Object>[] records = server.execMapCmd("client", new String[] {"-d", "nope"}, null);
		assertEquals("error", records[0].get("code"));
		// The quiet variant returns no record for the failed delete, yet its error line still
		// reaches the callback.
		assertEquals(0, server.execQuietMapCmd("client", new String[] {"-d", "nope"}, null).length);
		server.execQuietMapCmd("logout", null, null);
		assertEquals("[issuing [logout], completed, info User alice logged out., "
				+ "issuing [client, -d, nope], completed, error Client 'nope' doesn't exist., "
				+ "issuing [client, -d, nope], completed, error Client 'nope' doesn't exist., "
				+ "issuing [logout], completed]", events.toString());
	}

	@Test
	public void counters() throws Exception {
		server.execMapCmd("counter", new String[] {"build", "7"}, null);
		// Counter values come back as strings, so 7 is read as "7".
		assertEquals("7", server.getCounters().get("build"));
	}
}
