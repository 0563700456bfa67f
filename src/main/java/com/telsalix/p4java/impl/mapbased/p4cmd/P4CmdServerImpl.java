/*
 * Carries out every P4JServer call by starting the p4 tool once per call and waiting for it to
 * finish. run builds the command line from the URI, user name, client property and charset, feeds
 * standard input and returns standard output and error. execMaps decodes -G output into records
 * through P4JMarshal and reports info and error lines to the registered callback. exec and check
 * turn error records into exceptions, while execLenient throws only for access errors. The public
 * methods build their arguments with option, flag and array and map the records onto the generic
 * model classes.
 */
package com.telsalix.p4java.impl.mapbased.p4cmd;

import com.telsalix.p4java.client.P4JClient;
import com.telsalix.p4java.client.P4JClientSpec;
import com.telsalix.p4java.exception.P4JAccessException;
import com.telsalix.p4java.exception.P4JConfigException;
import com.telsalix.p4java.exception.P4JConnectionException;
import com.telsalix.p4java.exception.P4JRequestException;
import com.telsalix.p4java.file.P4JExtendedFileSpec;
import com.telsalix.p4java.file.P4JFileRevisionData;
import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.impl.generic.client.P4JClientImpl;
import com.telsalix.p4java.impl.generic.core.P4JChangeListImpl;
import com.telsalix.p4java.impl.generic.core.P4JDepotMetadataImpl;
import com.telsalix.p4java.impl.generic.core.P4JFixImpl;
import com.telsalix.p4java.impl.generic.core.P4JJobImpl;
import com.telsalix.p4java.impl.generic.core.P4JJobSpecImpl;
import com.telsalix.p4java.impl.generic.core.P4JServerInfoImpl;
import com.telsalix.p4java.impl.generic.file.P4JExtendedFileSpecImpl;
import com.telsalix.p4java.impl.generic.file.P4JFileRevisionDataImpl;
import com.telsalix.p4java.impl.generic.file.P4JFileSpecImpl;
import com.telsalix.p4java.impl.generic.server.P4JServerImplControl;
import com.telsalix.p4java.impl.generic.server.P4JServerStatus;
import com.telsalix.p4java.meta.P4JCommandCallback;
import com.telsalix.p4java.meta.P4JLog;
import com.telsalix.p4java.meta.P4JMetadata;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JChangeListStatus;
import com.telsalix.p4java.misc.P4JDepot;
import com.telsalix.p4java.misc.P4JDiffType;
import com.telsalix.p4java.misc.P4JFileStatAncilliaryOptions;
import com.telsalix.p4java.misc.P4JFileStatOutputOptions;
import com.telsalix.p4java.misc.P4JFix;
import com.telsalix.p4java.misc.P4JJob;
import com.telsalix.p4java.misc.P4JJobSpec;
import com.telsalix.p4java.server.P4JServer;
import com.telsalix.p4java.server.P4JServerInfo;
import com.telsalix.p4java.server.P4JServerProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * P4JServer implementation that runs the p4 command found on PATH once
 * for each server call: map commands with -G, their records read and
 * written by {@link P4JMarshal}, stream commands without it.
 */

public class P4CmdServerImpl implements P4JServer, P4JServerImplControl {
	/**
	 * Only getKnownCharsets offers these names; setCharsetName does not check a name against them.
	 */
	private static final String[] KNOWN_CHARSETS = {"none", "utf8", "utf16",
			"iso8859-1", "iso8859-15", "shiftjis", "eucjp", "winansi",
			"macosroman", "cp1251", "koi8-r"};
	/**
	 * The value of a record's code key that marks a server error; nonErrors, check, execLenient
	 * and execMaps all test for it.
	 */
	private static final String ERROR = "error";

	private URI uri;
	private Properties props;
	private P4JCommandCallback callback;
	/**
	 * Stays UNKNOWN until the first run. run sets READY once p4 runs, and DISCONNECTED when p4
	 * cannot start or a reply reports a failed connection.
	 */
	private P4JServerStatus status = P4JServerStatus.UNKNOWN;
	/**
	 * Sent as -u on every command when set; null sends no -u.
	 */
	private String userName;
	/**
	 * Sent as -C when set; getFileContents changes it for one call and then restores it.
	 */
	private String charsetName;

	public void init(URI uri, Properties props) throws P4JConnectionException,
			P4JConfigException {
		this.uri = uri;
		// A null property set is replaced, so run can always read its defaults.
		this.props = props == null ? new Properties() : props;
		// The host and port become p4's -p value, so a URI without them cannot be used; getPort
		// gives -1 when the URI has no port.
		if (uri.getHost() == null || uri.getPort() < 0) {
			throw new P4JConfigException("No host:port in server URI " + uri);
		}
		String version;
		try {
			// Runs info at once, so a bad address or a missing p4 already fails here with
			// P4JConnectionException.
			version = getServerInfo().getServerVersion();
		} catch (P4JRequestException re) {
			// A refusal from the server at this stage is reported as a configuration problem.
			throw new P4JConfigException("Server info refused: " + re.getMessage(), re);
		} catch (P4JAccessException ae) {
			throw new P4JConfigException("Server info refused: " + ae.getMessage(), ae);
		}
		// serverVersion reads as "P4D/platform/year.release/build (date)"
		String[] release = version.split("/")[2].split("\\.");
		// Year and release are joined as digits, so "2012.2" gives 20122, which is compared with
		// the minimum that P4JMetadata gives.
		if (Integer.parseInt(release[0] + release[1]) < P4JMetadata.getMinimumSupportedVersionNum()) {
			throw new P4JConfigException("Server version " + version + " is not supported");
		}
	}

	public Properties getProperties() {
		return props;
	}

	public URI getUri() {
		return uri;
	}

	/**
	 * Only one callback is held; the previous one is returned so the caller can put it back.
	 */
	public P4JCommandCallback registerCallback(P4JCommandCallback callback) {
		P4JCommandCallback old = this.callback;
		this.callback = callback;
		return old;
	}

	public P4JServerStatus getStatus() {
		return status;
	}

	public void setCharsetName(String name) {
		charsetName = name;
	}

	public String getCharsetName() {
		return charsetName;
	}

	public boolean supportsUnicode() throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// Runs a fresh info command on each call; a missing unicode value, or any value other than
		// enabled, gives false.
		return "enabled".equals(string(exec("info", null).get(0), "unicode"));
	}

	public String[] getKnownCharsets() {
		// A copy is returned, so callers cannot change the shared array.
		return KNOWN_CHARSETS.clone();
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void login(String password) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// The password reaches p4 login on standard input as raw bytes ended by a newline, not as
		// a marshalled map. check turns a refusal into an exception.
		check(execMaps("login", null, (password + "\n").getBytes(), false));
	}

	public void logout() throws P4JConnectionException, P4JRequestException,
			P4JAccessException {
		// The records are checked for errors and then dropped.
		exec("logout", null);
	}

	public P4JServerInfo getServerInfo() throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		return new P4JServerInfoImpl(exec("info", null).get(0));
	}

	public List<P4JDepot.P4JDepotMetadata> getDepotList()
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		List<P4JDepot.P4JDepotMetadata> depots = new ArrayList<P4JDepot.P4JDepotMetadata>();
		for (Map<String, Object> record : exec("depots", null)) {
			depots.add(new P4JDepotMetadataImpl(record));
		}
		return depots;
	}

	public List<P4JClientSpec> getClientList(String userName, String clientName)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		// A null user or client name adds no option, so getClientList(null, null) lists every
		// client.
		option(args, "-u", userName);
		option(args, "-e", clientName);
		List<P4JClientSpec> clients = new ArrayList<P4JClientSpec>();
		for (Map<String, Object> record : exec("clients", null, array(args, null))) {
			// Clients records carry no view, so the view is left null.
			clients.add(client(record, null));
		}
		return clients;
	}

	public P4JClient getClient(String clientName) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		Map<String, Object> form = exec("client", null, "-o", clientName).get(0);
		// The view comes from the form's View0, View1 and later keys, through list.
		return client(form, list(form, "View"));
	}

	public void newClient(P4JClient client) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// The name is checked first with -e, so client -i never overwrites an existing client.
		if (!getClientList(null, client.getName()).isEmpty()) {
			throw new P4JRequestException("Client '" + client.getName() + "' already exists");
		}
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("Client", client.getName());
		form.put("Owner", client.getOwnerName());
		form.put("Root", client.getRoot());
		form.put("Description", client.getDescription());
		putList(form, "View", client.getViewLines());
		exec("client", form, "-i");
	}

	public void deleteClient(String clientName, boolean force)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		exec("client", null, force ? new String[] {"-d", "-f", clientName}
				: new String[] {"-d", clientName});
	}

	public List<P4JFileSpec> listDepotFiles(List<P4JFileSpec> fileSpecs,
			boolean includeDeleted) throws P4JConnectionException, P4JAccessException {
		// Without includeDeleted, -e is passed. Error records such as a path that matches nothing
		// give no entry instead of an exception.
		return files(execLenient("files", array(includeDeleted ? null
				: Arrays.asList("-e"), fileSpecs)));
	}

	public List<P4JFileSpec> getDirectories(List<P4JFileSpec> fileSpecs,
			boolean includeDeleted, boolean includeSubDirs, boolean includeDepots)
			throws P4JConnectionException, P4JAccessException {
		List<P4JFileSpec> dirs = new ArrayList<P4JFileSpec>();
		// -D asks for directories of deleted files too. Each directory found becomes a spec built
		// from its path.
		for (Map<String, Object> record : execLenient("dirs", array(includeDeleted
				? Arrays.asList("-D") : null, fileSpecs))) {
			String dir = string(record, "dir");
			dirs.add(new P4JFileSpecImpl(dir));
			if (includeSubDirs) {
				dirs.addAll(getDirectories(Collections.<P4JFileSpec>singletonList(
						new P4JFileSpecImpl(dir + "/*")), includeDeleted, true, false));
			}
		}
		if (includeDepots) {
			for (Map<String, Object> record : execLenient("depots")) {
				// Depot names get a // prefix so they read as depot paths: depot gives //depot.
				dirs.add(new P4JFileSpecImpl("//" + string(record, "Depot")));
			}
		}
		return dirs;
	}

	public List<P4JChangeList> getChangeLists(int maxResults,
			List<P4JFileSpec> fileSpecs, String userName, String clientName,
			boolean submittedOnly, boolean includePending,
			boolean includeShelved, boolean longDescriptions)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		// A limit of 0 or less sends no -m, so all changes are returned.
		option(args, "-m", maxResults > 0 ? String.valueOf(maxResults) : null);
		option(args, "-u", userName);
		option(args, "-c", clientName);
		// the stand-in server has no shelving, so includeShelved adds nothing
		option(args, "-s", submittedOnly || !includePending ? "submitted" : null);
		flag(args, longDescriptions, "-l");
		List<P4JChangeList> changeLists = new ArrayList<P4JChangeList>();
		for (Map<String, Object> record : exec("changes", null, array(args, fileSpecs))) {
			// Each changes record becomes a changelist at once, without reading its form again.
			changeLists.add(new P4JChangeListImpl(this, record));
		}
		return changeLists;
	}

	public P4JChangeList getChangeList(int changeListId)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		// The constructor reads the changelist's form now, so an unknown id throws here.
		return new P4JChangeListImpl(this, changeListId);
	}

	public void deletePendingChangeList(int changeListId)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		exec("change", null, "-d", String.valueOf(changeListId));
	}

	public List<P4JFileSpec> getChangeListFiles(int changeListId)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		List<P4JFileSpec> files = new ArrayList<P4JFileSpec>();
		// The default change has no number to describe, so its files come from opened -c default.
		if (changeListId == P4JChangeList.DEFAULT) {
			files = openedFiles(null, false, null, changeListId, 0);
		} else {
			Map<String, Object> record = exec("describe", null, "-s", String.valueOf(changeListId)).get(0);
			// describe -s numbers the files depotFile0, depotFile1 and so on, and each spec is
			// read with the same suffix.
			for (int i = 0; record.containsKey("depotFile" + i); i++) {
				files.add(new P4JFileSpecImpl(record, String.valueOf(i)));
			}
		}
		// An empty result gives null, not an empty list; P4JChangeListImpl.getFiles depends on
		// this.
		return files.isEmpty() ? null : files;
	}

	public InputStream getChangeListDiffs(int clId, P4JDiffType diffType)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		// A submitted change is diffed through describe. A default or pending change is diffed
		// with diff over the files opened in it.
		if (clId != P4JChangeList.DEFAULT
				&& getChangeList(clId).getStatus() == P4JChangeListStatus.SUBMITTED) {
			return execStreamCmd("describe", new String[] {diffType.getOption(), String.valueOf(clId)});
		}
		List<String> args = new ArrayList<String>();
		args.add(diffType.getOption());
		for (P4JFileSpec file : openedFiles(null, false, null, clId, 0)) {
			args.add(file.getPath());
		}
		return execStreamCmd("diff", array(args, null));
	}

	public InputStream getFileContents(List<P4JFileSpec> fileSpecs,
			boolean useUnicode, boolean noDecode) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		String charset = charsetName;
		// noDecode takes precedence over useUnicode. run reads all output before it returns, so
		// restoring the charset in finally cannot affect the stream given back.
		charsetName = noDecode ? "none" : useUnicode ? "utf8" : charsetName;
		try {
			return execStreamCmd("print", array(Arrays.asList("-q"), fileSpecs));
		} finally {
			charsetName = charset;
		}
	}

	public Map<P4JFileSpec, List<P4JFileRevisionData>> revisionHistory(
			List<P4JFileSpec> fileSpecs, int maxRevs, boolean longDescriptions,
			boolean followAllIntegs, boolean includeInherited,
			boolean samePathAndType) throws P4JConnectionException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		// Each option or flag is added only when asked for; a limit of 0 or less sends no -m.
		option(args, "-m", maxRevs > 0 ? String.valueOf(maxRevs) : null);
		flag(args, longDescriptions, "-l");
		flag(args, followAllIntegs, "-i");
		flag(args, includeInherited, "-h");
		flag(args, samePathAndType, "-s");
		// Insertion order keeps the files in the order filelog gave them.
		Map<P4JFileSpec, List<P4JFileRevisionData>> history = new LinkedHashMap<P4JFileSpec, List<P4JFileRevisionData>>();
		for (Map<String, Object> record : execLenient("filelog", array(args, fileSpecs))) {
			List<P4JFileRevisionData> revisions = new ArrayList<P4JFileRevisionData>();
			// Revisions are numbered rev0, rev1 and so on within each record; the loop stops at
			// the first gap.
			for (int i = 0; record.containsKey("rev" + i); i++) {
				revisions.add(new P4JFileRevisionDataImpl(record, i));
			}
			// Keys are new specs, and P4JFileSpecImpl does not override equals, so entries are
			// reached by iterating the map.
			history.put(new P4JFileSpecImpl(string(record, "depotFile")), revisions);
		}
		return history;
	}

	public List<P4JFileSpec> openedFiles(List<P4JFileSpec> fileSpecs,
			boolean allUsers, String clientName, int changeListId, int maxFiles)
			throws P4JConnectionException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		flag(args, allUsers, "-a");
		option(args, "-C", clientName);
		// UNKNOWN sends no -c, DEFAULT sends -c default, and any other id sends its number.
		option(args, "-c", changeListId == P4JChangeList.UNKNOWN ? null
				: changeListId == P4JChangeList.DEFAULT ? "default" : String.valueOf(changeListId));
		option(args, "-m", maxFiles > 0 ? String.valueOf(maxFiles) : null);
		return files(execLenient("opened", array(args, fileSpecs)));
	}

	public List<P4JExtendedFileSpec> statFiles(List<P4JFileSpec> fileSpecs,
			int changeListId, int maxFiles, int revisionLimit,
			P4JFileStatOutputOptions outputOptions,
			P4JFileStatAncilliaryOptions ancilliaryOptions)
			throws P4JConnectionException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		// Each output or ancillary option adds its own flag, and a null options object adds none.
		flag(args, outputOptions != null && outputOptions.isMappedFiles(), "-Rc");
		flag(args, outputOptions != null && outputOptions.isOpenedFiles(), "-Ro");
		flag(args, ancilliaryOptions != null && ancilliaryOptions.isFileSizeDigest(), "-Ol");
		// Only a positive changelist adds -e, and only a positive maximum adds -m.
		option(args, "-e", changeListId > 0 ? String.valueOf(changeListId) : null);
		option(args, "-m", maxFiles > 0 ? String.valueOf(maxFiles) : null);
		for (P4JFileSpec fileSpec : fileSpecs) {
			// A positive revisionLimit replaces any revision or change in the spec:
			// //depot/a.txt@5 with a limit of 3 becomes //depot/a.txt#3. Unlike the calls that go
			// through array, fileSpecs must not be null here.
			args.add(revisionLimit > 0 ? fileSpec.getPath() + "#" + revisionLimit
					: fileSpec.getAnnotatedPath());
		}
		List<P4JExtendedFileSpec> files = new ArrayList<P4JExtendedFileSpec>();
		for (Map<String, Object> record : execLenient("fstat", array(args, null))) {
			files.add(new P4JExtendedFileSpecImpl(record));
		}
		return files;
	}

	public List<P4JJob> getJobList(List<P4JFileSpec> fileSpecs, int maxResults,
			boolean longDescriptions, boolean showBothFixedAndOpen,
			boolean showUnfixedOnly, String filter) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		flag(args, longDescriptions, "-l");
		option(args, "-e", filter);
		Set<String> fixed = new HashSet<String>();
		// Fixed jobs are skipped only when showUnfixedOnly is true and showBothFixedAndOpen is
		// false; in that case every job id named by fixes is collected. Any other pair of flags
		// skips nothing.
		if (showUnfixedOnly && !showBothFixedAndOpen) {
			for (P4JFix fix : getFixList(null, 0, null, false, P4JChangeList.UNKNOWN)) {
				fixed.add(fix.getJobId());
			}
		}
		// One jobspec call is shared by every job in the result.
		P4JJobSpec jobSpec = getJobSpec();
		List<P4JJob> jobs = new ArrayList<P4JJob>();
		for (Map<String, Object> record : exec("jobs", null, array(args, fileSpecs))) {
			// maxResults is applied here and not passed to p4, so every job is still read; 0 or
			// less means no limit.
			if (!fixed.contains(string(record, "Job"))
					&& (maxResults <= 0 || jobs.size() < maxResults)) {
				jobs.add(new P4JJobImpl(record, jobSpec));
			}
		}
		return jobs;
	}

	public P4JJob getJob(String jobId) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// The -e Job=id filter matches by name, and an empty result gives null.
		List<Map<String, Object>> records = exec("jobs", null, "-l", "-e", "Job=" + jobId);
		return records.isEmpty() ? null : new P4JJobImpl(records.get(0), getJobSpec());
	}

	public P4JJobSpec getJobSpec() throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		return new P4JJobSpecImpl(exec("jobspec", null, "-o").get(0));
	}

	public List<P4JFix> getFixList(List<P4JFileSpec> fileSpecs, int maxResults,
			String userName, boolean includeDetails, int changeListId)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		// UNKNOWN sends no -c.
		option(args, "-c", changeListId == P4JChangeList.UNKNOWN ? null : String.valueOf(changeListId));
		List<P4JFix> fixes = new ArrayList<P4JFix>();
		for (Map<String, Object> record : exec("fixes", null, array(args, fileSpecs))) {
			// The user filter and the limit are applied here, over every fix the server sends.
			if ((userName == null || userName.equals(record.get("User")))
					&& (maxResults <= 0 || fixes.size() < maxResults)) {
				if (!includeDetails) {
					// Without details only Job and Change remain, so the other P4JFixImpl getters
					// give null.
					record.keySet().retainAll(Arrays.asList("Job", "Change"));
				}
				fixes.add(new P4JFixImpl(record));
			}
		}
		return fixes;
	}

	public List<P4JFix> fixJobs(List<String> jobIdList, int changeListId,
			String jobStatus, boolean alreadyFixed) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		List<String> args = new ArrayList<String>();
		// The changelist is always sent, whatever its value, and jobIdList must not be null.
		option(args, "-c", String.valueOf(changeListId));
		option(args, "-s", jobStatus);
		args.addAll(jobIdList);
		List<P4JFix> fixes = new ArrayList<P4JFix>();
		for (Map<String, Object> record : exec("fix", null, array(args, null))) {
			fixes.add(new P4JFixImpl(record));
		}
		return fixes;
	}

	public Map<String, Object>[] execMapCmd(String cmd, String[] args,
			Map<String, Object> inputMap) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// Unlike exec, error records are returned instead of thrown; only a failed connection
		// throws.
		return execMaps(cmd, args, P4JMarshal.write(inputMap), false);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object>[] execQuietMapCmd(String cmd, String[] args,
			Map<String, Object> inputMap) throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		// quiet keeps info lines from the callback, and error records are dropped instead of
		// thrown.
		List<Map<String, Object>> records = nonErrors(execMaps(cmd, args, P4JMarshal.write(inputMap), true));
		// Arrays of a generic type cannot be created, so a raw Map array is used, and the
		// unchecked warning is suppressed above.
		return records.toArray(new Map[records.size()]);
	}

	public InputStream execStreamCmd(String cmd, String[] args)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		// Stream commands run without -G, so the output is raw bytes, and any text on standard
		// error counts as a failure.
		byte[][] output = run(false, cmd, args, null);
		String error = new String(output[1]).trim();
		if (error.length() > 0) {
			if (callback != null) {
				callback.receivedServerErrorLine(error);
			}
			// A connection failure throws P4JConnectionException first; otherwise fail chooses
			// between an access error and a request error.
			disconnected(error);
			fail(error);
		}
		// Empty output gives null, not an empty stream.
		return output[0].length == 0 ? null : new ByteArrayInputStream(output[0]);
	}

	/**
	 * Same as {@link #execStreamCmd(String, String[])}: a stream command
	 * gives no info lines to leave out.
	 */
	public InputStream execQuietStreamCmd(String cmd, String[] args)
			throws P4JConnectionException, P4JRequestException, P4JAccessException {
		return execStreamCmd(cmd, args);
	}

	public Map<String, String> getCounters() throws P4JConnectionException,
			P4JRequestException, P4JAccessException {
		Map<String, String> counters = new HashMap<String, String>();
		// Each counters record gives one name and its value; a repeated name keeps the last value.
		for (Map<String, Object> record : exec("counters", null)) {
			counters.put(string(record, "counter"), string(record, "value"));
		}
		return counters;
	}

	/**
	 * Run a map command and give back its non-error records, turning its
	 * first error record into a P4JAccessException (password, login or
	 * permission) or a P4JRequestException (anything else).
	 */
	public List<Map<String, Object>> exec(String cmd, Map<String, Object> inputMap,
			String... args) throws P4JConnectionException, P4JRequestException,
			P4JAccessException {
		// Arguments are varargs, so exec("info", null) runs with an empty argument array.
		return check(execMapCmd(cmd, args, inputMap));
	}

	/**
	 * Run a map command, as for the calls that declare no request errors:
	 * only an access error is thrown, and other error records (such as a
	 * file that matches nothing) simply give no entry.
	 */
	private List<Map<String, Object>> execLenient(String cmd, String... args)
			throws P4JConnectionException, P4JAccessException {
		Map<String, Object>[] records = execMaps(cmd, args, null, false);
		// An access error still throws here; nonErrors drops every other error record.
		for (Map<String, Object> record : records) {
			if (ERROR.equals(record.get("code")) && isAccessError(string(record, "data"))) {
				throw new P4JAccessException(string(record, "data"));
			}
		}
		return nonErrors(records);
	}

	private List<Map<String, Object>> check(Map<String, Object>[] records)
			throws P4JRequestException, P4JAccessException {
		// Only the first error record is reported, because fail always throws.
		for (Map<String, Object> record : records) {
			if (ERROR.equals(record.get("code"))) {
				fail(string(record, "data"));
			}
		}
		return nonErrors(records);
	}

	private static List<Map<String, Object>> nonErrors(Map<String, Object>[] records) {
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : records) {
			if (!ERROR.equals(record.get("code"))) {
				results.add(record);
			}
		}
		return results;
	}

	private static boolean isAccessError(String message) {
		// A plain substring test on lower case: "Password invalid." counts as an access error,
		// while "no such file(s)." is a request error.
		String lower = message.toLowerCase();
		return lower.contains("password") || lower.contains("login")
				|| lower.contains("permission");
	}

	private static void fail(String message) throws P4JRequestException, P4JAccessException {
		if (isAccessError(message)) {
			throw new P4JAccessException(message);
		}
		throw new P4JRequestException(message);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object>[] execMaps(String cmd, String[] args, byte[] input,
			boolean quiet) throws P4JConnectionException {
		List<Map<String, Object>> records;
		try {
			// Only standard output is decoded, and standard error is not used by map commands. A
			// decoding failure becomes a connection error.
			records = P4JMarshal.readAll(new ByteArrayInputStream(run(true, cmd, args, input)[0]));
		} catch (IOException ioe) {
			throw new P4JConnectionException("Unreadable reply from p4 " + cmd, ioe);
		}
		for (Map<String, Object> record : records) {
			String data = string(record, "data");
			// Each error record goes to the callback before disconnected may throw; records after
			// a failed connection are then not reported.
			if (ERROR.equals(record.get("code"))) {
				if (callback != null) {
					callback.receivedServerErrorLine(data);
				}
				disconnected(data);
			} else if ("info".equals(record.get("code")) && !quiet && callback != null) {
				callback.receivedServerInfoLine(data);
			}
		}
		// Records keep the server's order, errors included; callers choose check, nonErrors or
		// execLenient to deal with the errors.
		return records.toArray(new Map[records.size()]);
	}

	private void disconnected(String message) throws P4JConnectionException {
		// A failed connection is recognised only by this text in a server message.
		if (message.contains("Connect to server failed")) {
			status = P4JServerStatus.DISCONNECTED;
			throw new P4JConnectionException(message);
		}
	}

	/**
	 * Run the p4 command once with this server's global options, and give
	 * back its standard output and standard error.
	 */
	private byte[][] run(boolean tagged, String cmd, String[] args, byte[] input)
			throws P4JConnectionException {
		List<String> line = new ArrayList<String>();
		line.add("p4");
		flag(line, tagged, "-G");
		// Global options must come before the command name, which is why cmd is added after them.
		option(line, "-p", uri.getHost() + ":" + uri.getPort());
		option(line, "-u", userName);
		// The client name is read from the properties on every call, and the default is used when
		// it is unset.
		option(line, "-c", props.getProperty(P4JServerProperties.CLIENT_UNSET_NAME_KEY,
				P4JServerProperties.CLIENT_UNSET_NAME_DEFAULT));
		option(line, "-C", charsetName);
		line.add("-zprog=" + props.getProperty(P4JServerProperties.PROG_NAME_KEY,
				P4JServerProperties.PROG_NAME_DEFAULT));
		line.add("-zversion=" + props.getProperty(P4JServerProperties.PROG_VERSION_KEY,
				P4JServerProperties.PROG_VERSION_DEFAULT));
		line.add(cmd);
		if (args != null) {
			line.addAll(Arrays.asList(args));
		}
		P4JLog.info("Running " + line);
		if (callback != null) {
			// The callback sees only the command and its arguments, from cmd onward, not the
			// global options.
			callback.issuingServerCommand(line.subList(line.indexOf(cmd), line.size()).toString());
		}
		long start = System.currentTimeMillis();
		try {
			Process process = new ProcessBuilder(line).start();
			OutputStream stdin = process.getOutputStream();
			// Standard input is closed even when there is no input, so p4 sees the end of input
			// instead of waiting for more.
			if (input != null) {
				stdin.write(input);
			}
			stdin.close();
			// Both outputs are read to the end before waitFor, and the exit code is not checked; a
			// failure shows only in the output.
			byte[][] output = {readAll(process.getInputStream()), readAll(process.getErrorStream())};
			process.waitFor();
			// READY means p4 ran, even if the server reported an error; disconnected may change it
			// afterwards.
			status = P4JServerStatus.READY;
			return output;
		} catch (IOException ioe) {
			status = P4JServerStatus.DISCONNECTED;
			throw new P4JConnectionException("Unable to run p4: " + ioe.getMessage(), ioe);
		} catch (InterruptedException ie) {
			throw new P4JConnectionException("Interrupted while running p4", ie);
		} finally {
			if (callback != null) {
				// The elapsed milliseconds are reported in finally, so failed runs are timed too.
				callback.completedServerCommand(System.currentTimeMillis() - start);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// The loop ends at end of stream (-1); with a non-empty buffer, read blocks instead of
		// returning 0.
		for (int count; (count = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	/**
	 * Add an option with its value, unless the value is null.
	 */
	private static void option(List<String> args, String option, String value) {
		if (value != null) {
			args.add(option);
			args.add(value);
		}
	}

	private static void flag(List<String> args, boolean on, String flag) {
		if (on) {
			args.add(flag);
		}
	}

	private static String[] array(List<String> args, List<P4JFileSpec> fileSpecs) {
		// Options come first, then each spec's annotated path, and either list may be null: [-e]
		// with //depot/... gives [-e, //depot/...].
		List<String> all = args == null ? new ArrayList<String>() : new ArrayList<String>(args);
		for (int i = 0; fileSpecs != null && i < fileSpecs.size(); i++) {
			all.add(fileSpecs.get(i).getAnnotatedPath());
		}
		return all.toArray(new String[all.size()]);
	}

	private static List<P4JFileSpec> files(List<Map<String, Object>> records) {
		List<P4JFileSpec> files = new ArrayList<P4JFileSpec>();
		for (Map<String, Object> record : records) {
			// One file per record, read with no key suffix.
			files.add(new P4JFileSpecImpl(record, ""));
		}
		return files;
	}

	private static P4JClientImpl client(Map<String, Object> form, List<String> viewLines) {
		// The same mapping serves clients records and client forms, because both use the keys
		// Client, Owner, Root and Description.
		return new P4JClientImpl(string(form, "Client"), string(form, "Owner"),
				string(form, "Root"), string(form, "Description"), viewLines);
	}
}
