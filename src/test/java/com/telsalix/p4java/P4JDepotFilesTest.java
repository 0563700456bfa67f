/*
 * Builds a small depot once per test and checks what the server reports about it: which depot
 * files are listed, which directories, what file contents come back, what revision history is
 * kept, which files are opened and what fstat-style data is returned. The @Before method runs
 * after the base class has connected, so every test starts from the same three submitted changes.
 * Each assertion pairs one set of call flags with the result they produce against that fixed
 * depot. The bytes helper drains the content streams so they can be compared.
 */
package com.telsalix.p4java;

import com.telsalix.p4java.file.P4JExtendedFileSpec;
import com.telsalix.p4java.file.P4JFileRevisionData;
import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JFileStatAncilliaryOptions;
import com.telsalix.p4java.misc.P4JFileStatOutputOptions;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * A depot with //depot/a/one.txt (two revisions), //depot/a/two.txt,
 * //depot/a/sub/four.txt and //depot/b/three.txt (deleted at its head).
 */
public class P4JDepotFilesTest extends P4JTestBase {
	/**
	 * The three submits become changes 1, 2 and 3, so one.txt reaches #2 in change 2 and three.txt
	 * reaches #2 as a delete in change 3.
	 */
	@Before
	public void depot() throws Exception {
		newWorkspace();
		open("add", "a/one.txt", "one\n");
		open("add", "a/two.txt", "caf\u00e9\n");
		open("add", "a/sub/four.txt", "four\n");
		open("add", "b/three.txt", "three\n");
		submit("first");
		open("edit", "a/one.txt", "one\nagain\n");
		submit("second, with more than thirty-one characters");
		open("delete", "b/three.txt", null);
		submit("third");
	}

	@Test
	public void listDepotFiles() throws Exception {
		// With the flag false, three.txt is left out because its head is a delete, and the rest
		// come back sorted by path.
		List<P4JFileSpec> files = server.listDepotFiles(specs("//depot/..."), false);
		assertEquals("[//depot/a/one.txt#2, //depot/a/sub/four.txt#1, //depot/a/two.txt#1]", files.toString());
		assertEquals(2, files.get(0).getChangeListId());
		assertEquals("edit", files.get(0).getAction());
		// With the flag true the deleted head appears, and a spec matching nothing adds no entry
		// rather than failing the call.
		files = server.listDepotFiles(specs("//depot/b/*", "//depot/nothing/..."), true);
		assertEquals("[//depot/b/three.txt#2]", files.toString());
		assertEquals("delete", files.get(0).getAction());
	}

	@Test
	public void getDirectories() throws Exception {
		assertEquals("[//depot/a]", server.getDirectories(specs("//depot/*"), false, false, false).toString());
		// The first flag brings in //depot/b, whose only file is deleted at its head.
		assertEquals("[//depot/a, //depot/b]", server.getDirectories(specs("//depot/*"), true, false, false).toString());
		// The other two flags add the subdirectory a/sub and //depot itself.
		assertEquals("[//depot/a, //depot/a/sub, //depot]",
				server.getDirectories(specs("//depot/*"), false, true, true).toString());
	}

	@Test
	public void getFileContents() throws Exception {
		// Contents of all specs arrive as one stream in spec order, and #1 selects one.txt as
		// first submitted, without the "again" line.
		assertEquals("one\ncaf\u00e9\n", new String(bytes(server.getFileContents(
				specs("//depot/a/one.txt#1", "//depot/a/two.txt"), false, false)), "UTF-8"));
		server.setCharsetName("iso8859-1");
		List<P4JFileSpec> two = specs("//depot/a/two.txt");
		// Under an ISO-8859-1 charset the text comes back re-encoded, so "café\n" is 5 bytes
		// instead of the 6 written as UTF-8.
		assertArrayEquals("caf\u00e9\n".getBytes("ISO-8859-1"), bytes(server.getFileContents(two, false, false)));
		// Either flag set returns the stored UTF-8 bytes unconverted.
		assertArrayEquals("caf\u00e9\n".getBytes("UTF-8"), bytes(server.getFileContents(two, true, false)));
		assertArrayEquals("caf\u00e9\n".getBytes("UTF-8"), bytes(server.getFileContents(two, false, true)));
	}

	@Test
	public void revisionHistory() throws Exception {
		// The map holds one entry per file under //depot/a, so three.txt under b is not counted.
		Map<P4JFileSpec, List<P4JFileRevisionData>> history = server.revisionHistory(
				specs("//depot/a/..."), 0, false, true, true, true);
		assertEquals(3, history.size());
		// Only one.txt has two revisions, so the first entry is one.txt, with its newest revision
		// first.
		List<P4JFileRevisionData> revisions = history.values().iterator().next();
		assertEquals(2, revisions.get(0).getRevision());
		// Descriptions are cut to 31 characters unless the full text is asked for.
		assertEquals("second, with more than thirty-o", revisions.get(0).getDescription());
		assertEquals("alice", revisions.get(1).getUserName());
		// A limit of 1 keeps only the newest revision, and the first boolean brings back the uncut
		// description.
		revisions = server.revisionHistory(specs("//depot/a/one.txt"), 1, true, false, false, false)
				.values().iterator().next();
		assertEquals(1, revisions.size());
		assertEquals("second, with more than thirty-one characters", revisions.get(0).getDescription());
	}

	@Test
	public void openedFiles() throws Exception {
		open("edit", "a/two.txt", "two\n");
		// A null spec list and UNKNOWN change match every opened file in the workspace.
		List<P4JFileSpec> opened = server.openedFiles(null, false, null, P4JChangeList.UNKNOWN, 0);
		assertEquals("//depot/a/two.txt", opened.get(0).getPath());
		assertEquals("edit", opened.get(0).getAction());
		assertEquals("ws", opened.get(0).getClientName());
		assertEquals(1, server.openedFiles(specs("//depot/a/..."), true, null, P4JChangeList.DEFAULT, 1).size());
		// Change 1 is submitted, so no files are open in it.
		assertTrue(server.openedFiles(null, false, null, 1, 0).isEmpty());
		assertTrue(server.openedFiles(null, false, "other", P4JChangeList.UNKNOWN, 0).isEmpty());
	}

	@Test
	public void statFiles() throws Exception {
		open("edit", "a/two.txt", "two\n");
		// Unlike listDepotFiles, the deleted three.txt is counted here, giving four entries.
		List<P4JExtendedFileSpec> stats = server.statFiles(specs("//depot/..."), 0, 0, 0, null, null);
		assertEquals(4, stats.size());
		P4JExtendedFileSpec one = stats.get(0);
		assertEquals(2, one.getHeadRev());
		assertEquals(2, one.getHaveRev());
		assertEquals(root.getPath() + "/a/one.txt", one.getClientPath());
		// Without output options the size is not fetched and reads as -1.
		assertEquals(-1, one.getFileSize());
		P4JExtendedFileSpec two = server.statFiles(specs("//depot/..."), 0, 0, 0,
				new P4JFileStatOutputOptions(true, true), new P4JFileStatAncilliaryOptions(true)).get(0);
		assertEquals("edit", two.getAction());
		// The size 6 matches the submitted UTF-8 "café\n", not the 4-byte "two\n" written to the
		// workspace.
		assertEquals(6, two.getFileSize());
		assertNotNull(two.getDigest());
		// Setting either of the first two int arguments to a nonzero value cuts the four results
		// down to one.
		assertEquals(1, server.statFiles(specs("//depot/..."), 3, 0, 0, null, null).size());
		assertEquals(1, server.statFiles(specs("//depot/..."), 0, 1, 0, null, null).size());
		// A third int of 1 reports one.txt as of change 1, so its head is 1 rather than 2.
		assertEquals(1, server.statFiles(specs("//depot/a/one.txt"), 0, 0, 1, null, null).get(0).getHeadRev());
	}

	/**
	 * Reads one byte at a time until read returns -1. The stream is left open.
	 */
	static byte[] bytes(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0; ) {
			out.write(b);
		}
		return out.toByteArray();
	}
}
