/*
 * Sets up every test: it clears the stub server's database under P4ROOT, makes a fresh workspace
 * directory, connects as the test user with client name "ws", and offers helpers to create the
 * workspace, open files, make pending changes, submit and build file specs. JUnit runs this
 * @Before before any subclass @Before, so subclass setup can use server and root. Callers must run
 * newWorkspace before open, pending or submit, since these act on the "ws" client.
 */
package com.telsalix.p4java;

import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.impl.generic.client.P4JClientImpl;
import com.telsalix.p4java.impl.generic.file.P4JFileSpecImpl;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.server.P4JServer;
import com.telsalix.p4java.server.P4JServerFactory;
import com.telsalix.p4java.server.P4JServerProperties;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Runs each test against stubs/p4 with an empty P4ROOT (set by the build),
 * as user "alice" in the workspace "ws".
 */
public abstract class P4JTestBase {
	protected P4JServer server;
	protected File root;

	@Before
	public void connect() throws Exception {
		// P4ROOT must be set in the environment, or building the File fails.
		File p4root = new File(System.getenv("P4ROOT"));
		p4root.mkdirs();
		// Deleting db.json gives each test an empty server.
		new File(p4root, "db.json").delete();
		// nanoTime keeps workspace directories of separate tests from colliding.
		root = new File("target/ws/" + System.nanoTime()).getAbsoluteFile();
		root.mkdirs();
		Properties props = new Properties();
		props.setProperty(P4JServerProperties.CLIENT_UNSET_NAME_KEY, "ws");
		server = P4JServerFactory.getServer(new URI("p4java://localhost:1666"), props);
		server.setUserName("alice");
	}

	protected void newWorkspace() throws Exception {
		server.newClient(new P4JClientImpl("ws", "alice", root.getPath(), "test",
				Arrays.asList("//depot/... //ws/...")));
	}

	/** Writes the workspace file and opens it with the given p4 command. */
	protected void open(String command, String path, String text) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		// A null text writes nothing, as for delete, where the file already exists.
		if (text != null) {
			FileOutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
		}
		// The command gets the absolute local path, which the client view maps into the depot.
		server.execMapCmd(command, new String[] {file.getPath()}, null);
	}

	/** Makes a numbered pending list from the default change. */
	protected P4JChangeList pending(String description) throws Exception {
		P4JChangeList changeList = server.getChangeList(P4JChangeList.DEFAULT);
		changeList.setDescription(description);
		// Saving the default change gives it a number; the returned object is what callers later
		// submit.
		changeList.updateOnServer(false);
		return changeList;
	}

	protected List<P4JFileSpec> submit(String description) throws Exception {
		P4JChangeList changeList = server.getChangeList(P4JChangeList.DEFAULT);
		changeList.setDescription(description);
		return changeList.submit(false);
	}

	protected static List<P4JFileSpec> specs(String... paths) {
		List<P4JFileSpec> specs = new ArrayList<P4JFileSpec>();
		for (String path : paths) {
			// Paths are kept as written, so a suffix like #1 stays in the spec.
			specs.add(new P4JFileSpecImpl(path));
		}
		return specs;
	}
}
