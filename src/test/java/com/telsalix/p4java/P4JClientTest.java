/*
 * Checks depot and client requests against the test server: listing depots, filtering clients by
 * owner and name, fetching saved and unsaved clients, and the refusals on duplicate creation and
 * on deletion.
 */
package com.telsalix.p4java;

import com.telsalix.p4java.client.P4JClient;
import com.telsalix.p4java.client.P4JClientSpec;
import com.telsalix.p4java.exception.P4JRequestException;
import com.telsalix.p4java.impl.generic.client.P4JClientImpl;
import com.telsalix.p4java.misc.P4JDepot;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class P4JClientTest extends P4JTestBase {
	@Test
	public void depotList() throws Exception {
		Map<String, Object> depot = new HashMap<String, Object>();
		depot.put("Depot", "spec");
		depot.put("Type", "spec");
		depot.put("Suffix", ".p4s");
		// The map is sent as the input record of "depot -i", creating a spec depot that the list
		// then shows after the default local depot.
		server.execMapCmd("depot", new String[] {"-i"}, depot);
		List<P4JDepot.P4JDepotMetadata> depots = server.getDepotList();
		assertEquals("depot", depots.get(0).getName());
		assertEquals(P4JDepot.P4JDepotType.LOCAL, depots.get(0).getDepotType());
		assertEquals(P4JDepot.P4JDepotType.SPEC, depots.get(1).getDepotType());
		assertEquals(".p4s", depots.get(1).getSuffix());
		assertNotNull(depots.get(1).getModDate());
	}

	@Test
	public void clientListFilters() throws Exception {
		newWorkspace();
		server.newClient(new P4JClientImpl("bobws", "bob", "/tmp/bob", "bob's", Arrays.asList("//depot/... //bobws/...")));
		assertEquals(2, server.getClientList(null, null).size());
		List<P4JClientSpec> bobs = server.getClientList("bob", null);
		assertEquals(1, bobs.size());
		assertEquals("/tmp/bob", bobs.get(0).getRoot());
		assertEquals("ws", server.getClientList(null, "ws").get(0).getName());
		// Both arguments narrow the list together, so bob combined with ws matches nothing.
		assertTrue(server.getClientList("bob", "ws").isEmpty());
	}

	@Test
	public void getClient() throws Exception {
		newWorkspace();
		P4JClient client = server.getClient("ws");
		assertEquals(root.getPath(), client.getRoot());
		assertEquals(Arrays.asList("//depot/... //ws/..."), client.getViewLines());
		// An unknown name still yields a client with a default view of the whole depot, but that
		// client is not saved, as the list check below shows.
		P4JClient fresh = server.getClient("other");
		assertEquals(Arrays.asList("//depot/... //other/..."), fresh.getViewLines());
		assertTrue(server.getClientList(null, "other").isEmpty());
	}

	@Test
	public void newClientErrors() throws Exception {
		newWorkspace();
		try {
			newWorkspace();
			fail();
		} catch (P4JRequestException expected) {
		}
	}

	@Test
	public void deleteClient() throws Exception {
		newWorkspace();
		open("add", "a.txt", "a\n");
		try {
			// A client with an opened file is deleted only when the second argument is true; once
			// it is gone, deleting it again is refused.
			server.deleteClient("ws", false);
			fail();
		} catch (P4JRequestException expected) {
		}
		server.deleteClient("ws", true);
		assertTrue(server.getClientList(null, null).isEmpty());
		try {
			server.deleteClient("ws", false);
			fail();
		} catch (P4JRequestException expected) {
		}
	}
}
