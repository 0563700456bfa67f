/*
 * Runs change-list requests against the server that P4JTestBase sets up, starting each test with a
 * fresh workspace and files opened through its helpers. The tests check statuses, numbering,
 * filters, shortened descriptions, diffs, and the requests the server refuses.
 */
package com.telsalix.p4java;

import com.telsalix.p4java.exception.P4JRequestException;
import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JChangeListStatus;
import com.telsalix.p4java.misc.P4JDiffType;
import org.junit.Test;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.*;

public class P4JChangeListTest extends P4JTestBase {
	@Test
	public void pendingListSubmitAndDiff() throws Exception {
		newWorkspace();
		open("add", "a.txt", "one\n");
		open("add", "b.txt", "two\n");
		// The default change has no number yet: it reports NEW and no description until
		// updateOnServer saves it, after which it is change 1 and PENDING.
		P4JChangeList changeList = server.getChangeList(P4JChangeList.DEFAULT);
		assertEquals(P4JChangeListStatus.NEW, changeList.getStatus());
		assertEquals("ws", changeList.getClientId());
		assertEquals("alice", changeList.getUsername());
		assertNull(changeList.getDescription());
		changeList.setDescription("first change, with a long description");
		changeList.updateOnServer(false);
		assertEquals(1, changeList.getId());
		assertEquals(P4JChangeListStatus.PENDING, changeList.getStatus());
		assertEquals(2, changeList.getFiles(true).size());

		List<P4JFileSpec> files = changeList.submit(false);
		assertEquals("//depot/a.txt", files.get(0).getPath());
		assertEquals(1, files.get(0).getRevision());
		assertEquals("add", files.get(0).getAction());
		assertEquals(P4JChangeListStatus.SUBMITTED, changeList.getStatus());

		open("edit", "a.txt", "one\nmore\n");
		// The diff of a pending edit is taken from the default change before that change is
		// submitted.
		String pending = read(server.getChangeList(P4JChangeList.DEFAULT).getDiffs(P4JDiffType.UNIFIED_DIFF));
		assertTrue(pending, pending.contains("+more"));
		submit("second");
		P4JChangeList submitted = server.getChangeLists(1, null, null, null, true, false, false, false).get(0);
		assertEquals(2, submitted.getId());
		assertEquals(2, submitted.getFiles(false).get(0).getRevision());
		assertTrue(read(submitted.getDiffs(P4JDiffType.UNIFIED_DIFF)).contains("@@ -1 +1,2 @@\n one\n+more\n"));
	}

	@Test
	public void changeListsFilters() throws Exception {
		newWorkspace();
		open("add", "a.txt", "a\n");
		submit("a description longer than thirty-one characters");
		open("add", "d/b.txt", "b\n");
		pending("pending");
		assertEquals(2, server.getChangeLists(0, null, null, null, false, true, false, false).size());
		assertEquals(1, server.getChangeLists(0, null, null, null, false, false, true, false).size());
		// Only change 2, the pending one, holds a file under //depot/d/..., so it is the one left
		// after the path, user and client filters.
		assertEquals(2, server.getChangeLists(0, specs("//depot/d/..."), "alice", "ws", false, true, false, false).get(0).getId());
		List<P4JChangeList> submitted = server.getChangeLists(0, null, null, null, true, true, false, false);
		// With the last flag false, the description comes back cut to its first 31 characters;
		// with it true, as below, the full text comes back.
		assertEquals("a description longer than thirt", submitted.get(0).getDescription());
		assertEquals("a description longer than thirty-one characters",
				server.getChangeLists(0, null, null, null, true, true, false, true).get(0).getDescription());
	}

	@Test
	public void refusals() throws Exception {
		newWorkspace();
		open("add", "a.txt", "a\n");
		try {
			server.getChangeList(P4JChangeList.DEFAULT).submit(false);
			fail("a change needs a description");
		} catch (P4JRequestException expected) {
		}
		P4JChangeList changeList = pending("one");
		try {
			// Change 1 still has a.txt open, so deleting it is refused.
			server.deletePendingChangeList(1);
			fail("open files");
		} catch (P4JRequestException expected) {
		}
		changeList.submit(false);
		try {
			// After submit, the same object may not be submitted again, and its number may not be
			// deleted as a pending change.
			changeList.submit(false);
			fail("already submitted");
		} catch (P4JRequestException expected) {
		}
		try {
			server.deletePendingChangeList(1);
			fail("submitted");
		} catch (P4JRequestException expected) {
		}
		try {
			server.getChangeList(99);
			fail("unknown");
		} catch (P4JRequestException expected) {
		}
	}

	@Test
	public void deletePendingChangeList() throws Exception {
		newWorkspace();
		server.deletePendingChangeList(pending("empty").getId());
		assertTrue(server.getChangeLists(0, null, null, null, false, true, false, false).isEmpty());
	}

	static String read(InputStream in) {
		// The \A delimiter matches only at the input's start, so next() returns the whole stream
		// as one token; an empty stream makes it throw NoSuchElementException.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
