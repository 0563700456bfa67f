/*
 * Drives a P4JServer from start to finish. It gets a server for a local URI with a fixed client
 * name in its properties, sets the user and prints the server info. It then creates a workspace
 * folder and client, writes a file and opens it for add, and creates a job through raw map
 * commands. Next it looks the job up, reads the default changelist and submits it with the job as
 * a fix. Last it prints the depots, clients, three newest changes, depot files and counters. The
 * order matters: the client must exist before the add, and the job before the submit names it.
 */
import com.telsalix.p4java.client.P4JClientSpec;
import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.impl.generic.client.P4JClientImpl;
import com.telsalix.p4java.impl.generic.file.P4JFileSpecImpl;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JDepot;
import com.telsalix.p4java.misc.P4JJob;
import com.telsalix.p4java.server.P4JServer;
import com.telsalix.p4java.server.P4JServerFactory;
import com.telsalix.p4java.server.P4JServerInfo;
import com.telsalix.p4java.server.P4JServerProperties;

import java.io.File;
import java.io.FileWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Example: connects to the server at p4java://localhost:1666, makes a
 * workspace and a job, submits a file that fixes the job, and prints what
 * the library reads back.
 */

public class P4JExample {
	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		// P4CmdServerImpl passes this property as -c on every command it runs, so it must match
		// the client created below.
		props.setProperty(P4JServerProperties.CLIENT_UNSET_NAME_KEY, "example_ws");
		P4JServer server = P4JServerFactory.getServer(new URI("p4java://localhost:1666"), props);
		server.setUserName("example");

		P4JServerInfo info = server.getServerInfo();
		System.out.println("Server " + info.getServerAddress() + " version " + info.getServerVersion()
				+ " root " + info.getServerRoot() + " unicode " + server.supportsUnicode());

		// The path is made absolute so the client Root does not depend on the process's working
		// folder.
		File root = new File("target/example_ws").getAbsoluteFile();
		root.mkdirs();
		// With P4CmdServerImpl, newClient throws P4JRequestException when a client of this name
		// already exists.
		server.newClient(new P4JClientImpl("example_ws", "example", root.getPath(), "Example workspace",
				Arrays.asList("//depot/... //example_ws/...")));
		File file = new File(root, "example.txt");
		FileWriter writer = new FileWriter(file);
		writer.write("Hello from the example\n");
		writer.close();
		// execMapCmd gives back the raw records, error records included, and throws only for a
		// failed connection; the records are not inspected here.
		server.execMapCmd("add", new String[] {file.getPath()}, null);
		// The form holds the job's fields, and the Job value "new" asks the server to choose the
		// job name.
		Map<String, Object> job = new HashMap<String, Object>();
		job.put("Job", "new");
		job.put("Description", "Example job");
		// The -i option makes the command read the form that execMapCmd writes to its standard
		// input.
		server.execMapCmd("job", new String[] {"-i"}, job);
		// The arguments are: no file filter, no limit (0), both fixed and open jobs, and the
		// filter Status=open passed as -e.
		for (P4JJob openJob : server.getJobList(null, 0, false, true, false, "Status=open")) {
			System.out.println("Open job " + openJob.getId() + ": " + openJob.getDescription());
		}
		// A limit of 1 and the Description filter pick the new job. Because showBothFixedAndOpen
		// is true, the unfixed-only flag causes no fix lookup. get(0) throws if no job matches.
		String jobId = server.getJobList(null, 1, false, true, true, "Description=Example").get(0).getId();
		// DEFAULT reads the default change's form, so the submit below sends Change new.
		P4JChangeList changeList = server.getChangeList(P4JChangeList.DEFAULT);
		changeList.setDescription("Example change");
		// A null job status submits without -s, and the job id alone becomes the Jobs entry.
		changeList.submit(false, Collections.singletonList(jobId), null);

		for (P4JDepot.P4JDepotMetadata depot : server.getDepotList()) {
			System.out.println("Depot " + depot.getName() + " (" + depot.getDepotType() + ")");
		}
		for (P4JClientSpec client : server.getClientList(null, null)) {
			System.out.println("Client " + client.getName() + " owned by " + client.getOwnerName()
					+ " at " + client.getRoot());
		}
		// This asks for at most three changes with long descriptions. submittedOnly false with
		// includePending true sends no -s, so pending changes are listed too.
		for (P4JChangeList change : server.getChangeLists(3, null, null, null, false, true, false, false)) {
			System.out.println("Change " + change.getId() + " " + change.getStatus() + " by "
					+ change.getUsername() + ": " + change.getDescription());
		}
		for (P4JFileSpec depotFile : server.listDepotFiles(Collections.<P4JFileSpec>singletonList(
				new P4JFileSpecImpl("//depot/...")), false)) {
			System.out.println("File " + depotFile.getAnnotatedPath() + " " + depotFile.getAction());
		}
		System.out.println("Counters " + server.getCounters());
	}
}
