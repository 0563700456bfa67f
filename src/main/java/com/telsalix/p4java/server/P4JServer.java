package com.telsalix.p4java.server;

import com.telsalix.p4java.client.P4JClient;
import com.telsalix.p4java.client.P4JClientSpec;
import com.telsalix.p4java.exception.P4JAccessException;
import com.telsalix.p4java.exception.P4JConnectionException;
import com.telsalix.p4java.exception.P4JRequestException;
import com.telsalix.p4java.file.P4JExtendedFileSpec;
import com.telsalix.p4java.file.P4JFileRevisionData;
import com.telsalix.p4java.file.P4JFileSpec;
import com.telsalix.p4java.impl.generic.server.P4JServerStatus;
import com.telsalix.p4java.meta.P4JCommandCallback;
import com.telsalix.p4java.misc.P4JChangeList;
import com.telsalix.p4java.misc.P4JDepot;
import com.telsalix.p4java.misc.P4JDiffType;
import com.telsalix.p4java.misc.P4JFileStatAncilliaryOptions;
import com.telsalix.p4java.misc.P4JFileStatOutputOptions;
import com.telsalix.p4java.misc.P4JFix;
import com.telsalix.p4java.misc.P4JJob;
import com.telsalix.p4java.misc.P4JJobSpec;

import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Generic interface defining basic methods used by higher
 * level Perforce server-related objects to communicate with a Perforce
 * server. Server objects/interfaces are generally constructed by external client
 * code; a URI/URL is used to instruct P4Java which communications
 * method to use when accessing the server.
 * <p>
 *
 * P4Java normally exposes a server to the using application
 * as a connected object--once connected, control calls can be
 * issued to directly manipulate server objects and data without
 * needing to explicitly manage server connections.
 * <p>
 * 
 * @see P4JFileSpec
 */

public interface P4JServer {
	/**
	 * Return the underlying Properties object for the P4Java environment
	 * in force for the current server. Note that this is current Properties
	 * object for this server, not a transient copy; use Properties's
	 * clone() method if a copy is actually needed.
	 * 
	 * @return Properties for this server.
	 */
	public Properties getProperties();

	/**
	 * Return the URL/URI for this server, however constructed
	 * 
	 * @return URL in effect for this server.
	 */

	public URI getUri();

	/**
	 * Register an application-specific callback object to be notified
	 * when server commands are issued.
	 * 
	 * @param callback - callback object to register
	 * @return previously registered callback object, if any.
	 */

	public P4JCommandCallback registerCallback(P4JCommandCallback callback);

	/**
	 * Return the current status of the server. Subjective (and perhaps
	 * stochastic) in nature; tactical client code cannot rely on this
	 * state to be totally accurate but should instead make liberal use
	 * of appropriate exceptions on appropriate connected methods.
	 * 
	 * @return - see above.
	 */
	public P4JServerStatus getStatus();

	/**
	 * Set the charset name to use to encode/decode requests and responses
	 * to/from the server if communicating with a Unicode-enabled server.
	 * Client can specify name directly; if in doubt ask for a list
	 * of known charset names and choose one from that list.
	 * <p>
	 * 
	 * Note that non-Unicode servers do not require a charset
	 * to be specified.
	 * 
	 * @see #getKnownCharsets()
	 * @see #getCharsetName()
	 * @see #supportsUnicode()
	 * @param name of charset to set.
	 */
	public void setCharsetName(String name);

	/**
	 * Return the name of current charset for this application, if any.
	 * Note that client code must specify a charset if it wishes to
	 * communicate with a Unicode-enabled server directly.
	 * 
	 * @see #setCharsetName(String)
	 * @return charset name, if any.
	 */

	public String getCharsetName();

	/**
	 * return true if this server can support Unicode, otherwise false.
	 * Routine can be used to decide whether to send the p4java's
	 * UTF-8 encoded strings directly to the server, or whether they
	 * need some kind of encoding.
	 * Note that this routine must go to the server to determine
	 * whether the server supports Unicode, and so multiple calls
	 * are relatively expensive, and that server compatibility
	 * information must be considered suspect until a successful
	 * connection actually happens--properly written tactical
	 * code should expect connection(etc.) exceptions and perhaps
	 * subsequently change their strategy at that point.
	 * 
	 *
	 * @return true if unicode can be supported.
	 */

	public boolean supportsUnicode() throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Return the set of known Perforce server charsets, or null if such
	 * a list cannot be determined for some reason.
	 * 
	 * @see #setCharsetName(String)
	 * @return - see above.
	 */

	public String[] getKnownCharsets();

	/**
	 * Set the user name on whose behalf subsequent commands will
	 * be executed.
	 * 
	 * @param userName - name of the user
	 */
	public void setUserName(String userName);

	/**
	 * Return the current user name for this server, or null if no such
	 * user has been set
	 * 
	 * @return - see above.
	 */
	public String getUserName();
	
	/**
	 * Provide a password for this server object, ostensibly
	 * to allow further password-based operations.
	 * 
	 * @param password - the user's password
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public void login(String password) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Logout a previous successful login.
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */
	public void logout() throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Return the server build/running information for this server.
	 * 
	 * @return - server info object, if any
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */
	public P4JServerInfo getServerInfo() throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Return a list of the repository depots available from this server
	 * 
	 * @return list may be null, empty, or populated
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public List<P4JDepot.P4JDepotMetadata> getDepotList()
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Gets the client (specs) known for the given user name.
	 * 
	 * @param userName
	 *            user name to match on
	 * @param clientName
	 *            client name to match on
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */
	public List<P4JClientSpec> getClientList(String userName,
			String clientName) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Factory method to construct a populated client dataset object
	 * -or- to return one that already exists.
	 *
	 * @param clientName - name of desired client
	 * @return - a new or existing client object
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public P4JClient getClient(String clientName)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Create a new client on the server. If an attempt is made to create
	 * an already-existing client, this method will throw an
	 * appropriate exception. Note also that the caller should
	 * populate the <em>all</em> of the client parameters, including
	 * root, view, etc., before attempting to create the
	 * {@link com.telsalix.p4java.client.P4JClient} on the
	 * server.
	 * 
	 * @param client - new client object to create
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */
	public void newClient(P4JClient client) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Delete the client given by name.
	 * 
	 * @param clientName - name of the client to delete
	 * @param force - if true, force the deletion
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public void deleteClient(String clientName, boolean force)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;
	/**
	 * List the files in the depot given by the list of file specs.
	 * If file specs cannot be matched, an exception can occur.
	 * 
	 * @see com.telsalix.p4java.file.P4JFileSpec
	 * 
	 * @param fileSpecs
	 *            - list of (simple) file specs.
	 * @param includeDeleted
	 *            - if true, deleted files at the head revision also appear in
	 *            the output list.
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JAccessException - see above
	 * 
	 * @return - a (non-null) list of the depot files as matched by the given
	 *         fileSpecs. List may be empty if there were no matching files.
	 */

	public List<P4JFileSpec> listDepotFiles(List<P4JFileSpec> fileSpecs,
			boolean includeDeleted) throws P4JConnectionException,
			P4JAccessException;

	/**
	 * Get directory paths from depot. Scans depot for directories matching
	 * the given list of input path file specs.
	 * 
	 * @see com.telsalix.p4java.file.P4JFileSpec
	 * 
	 * @param fileSpecs
	 *            - list of (simple) file specs.
	 * @param includeDeleted
	 *            - if true, deleted files at the head revision also appear in
	 *            the output list.
	 *
	 * @param includeSubDirs - if true, depot paths for sub-directories and their sub-dirs are also returned.
	 *
	 * @param includeDepots - if true, top-level depot paths are also returned.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JAccessException - see above
	 * 
	 * @return - a (non-null) list of the depot files and directories as matched
	 *         by the given fileSpecs. List may be empty if there were no
	 *         matching files.
	 */

	public List<P4JFileSpec> getDirectories(List<P4JFileSpec> fileSpecs,
											   boolean includeDeleted, boolean includeSubDirs, boolean includeDepots) throws P4JConnectionException,
			P4JAccessException;

	/**
	 * Get a list of changelists that match the given options
	 * 
	 * @param maxResults
	 *            - maximum number of results desired
	 * @param fileSpecs
	 *            - apply only to these file paths (and their sub-directories)
	 *            (may be null)
	 * @param userName
	 *            - only return lists submitted by this user (may be null)
	 * @param clientName
	 *            - only return lists submitted by this client (may be null)
	 * @param submittedOnly
	 *            - if true, only return lists which have been submitted.
	 * @param includePending
	 *            - if true, include pending lists in the output.
	 * @param includeShelved
	 *            - if true, include on-server shelved changelists in the
	 *            output.
	 * @param longDescriptions
	 *            - if false, server truncates the description.
	 * 
	 * @return - (non-null) List of matched changelist objects. List may be
	 *         empty if no matching objects could be found.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 *
	 * @see P4JChangeList
	 */

	public List<P4JChangeList> getChangeLists(int maxResults,
			List<P4JFileSpec> fileSpecs, String userName, String clientName,
			boolean submittedOnly, boolean includePending,
			boolean includeShelved, boolean longDescriptions)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Factory method to return the populated changelist represented by
	 * changelistId. A changelist id of (0) is valid and gives a default
	 * changelist.
	 * <p>
	 * 
	 * Note that any server activity actually needed in order to complete the
	 * changelist's construction is deferred as much as possible by
	 * implementations, and so property getter methods can fail with exceptions
	 * that you didn't expect.
	 * <p>
	 * 
	 * {@link P4JChangeList#updateOnServer(boolean) updateOnServer()} should be called on
	 * returned objects when local changes to the returned changelist are
	 * complete.
	 * <p>
	 * 
	 * To <em>delete</em> a changelist from a server, use
	 * {@link #deletePendingChangeList(int)}.
	 * 
	 * @param changeListId
	 *            - as defined
	 * @return - see above.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 * 
	 * @see com.telsalix.p4java.misc.P4JChangeList
	 */

	public P4JChangeList getChangeList(int changeListId)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Delete a pending changelist from the server. This routine cannot be
	 * used to delete submitted lists.
	 * 
	 * @param changeListId
	 *            - as defined
	 * 
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 * 
	 * @see com.telsalix.p4java.misc.P4JChangeList
	 */

	public void deletePendingChangeList(int changeListId)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Return the current set of files associated with a given changelist, or
	 * null if no files exist.
	 * 
	 * @param changeListId
	 *            - as defined
	 * @return - see above
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 * 
	 * @see com.telsalix.p4java.misc.P4JChangeList#getFiles(boolean)
	 */

	public List<P4JFileSpec> getChangeListFiles(int changeListId)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Return a diff of the file system contents vs have revisions, have vs
	 * depot, or possibly both. If the diff mode dictates that we don't use the
	 * file system contents, unreadable local files will result in an exception.
	 * <p>
	 * 
	 * Note that default newlines processing may be somewhat inconsistent when
	 * server does client char set conversions, but that using a file spec with
	 * an explicit @revision specifier should not be fooled. Note also that
	 * stream may have some explicit pauses while it waits for server comms, or
	 * may close on a timeout, and so reads will be somewhat slower than other
	 * InputStreams.
	 * <p>
	 * 
	 * The caller is responsible for either completely exhausting the returned
	 * stream or calling {@link InputStream#close()}. If this is not done, the
	 * server connection holding the diffs data can become stuck and unusable,
	 * leading to connection failures or server data corruption.
	 * 
	 * @param clId
	 *            - changelist to diff
	 * @param diffType
	 *            - diff mode as defined.
	 * @return - Diffs stream, or null.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 *
	 * @see P4JDiffType
	 */

	public InputStream getChangeListDiffs(int clId, P4JDiffType diffType)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;
	/**
	 * Return the content of the given files as an InputStream.
	 * 
	 * The caller is responsible for either completely exhausting the returned
	 * stream or calling {@link InputStream#close()}. If this is not done, the
	 * server connection holding the diffs data can become stuck and unusable,
	 * leading to connection failures or server data corruption.
	 * 
	 * @param fileSpecs
	 *            - files to return
	 * @param useUnicode
	 *            - request that the server send the content in unicode format.
	 * @param noDecode
	 *            - request that the server send the content uninterpreted.
	 * @return - InputStream holding content, or null
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public InputStream getFileContents(List<P4JFileSpec> fileSpecs,
							 boolean useUnicode,	boolean noDecode) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Return file revision history for the set of files implied by the given
	 * file spec list.
	 * 
	 * @param fileSpecs - files to get the history for
	 * @param maxRevs - maximum number of revisions per file
	 * @param longDescriptions - if true, return full descriptions
	 * @param followAllIntegs - if true, follow all integrations
	 * @param includeInherited - if true, include inherited history
	 * @param samePathAndType - if true, restrict to the same path and type
	 * @return - map of each file spec to its revision data
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JAccessException - see above
	 *
	 */

	public Map<P4JFileSpec, List<P4JFileRevisionData>> revisionHistory(
			List<P4JFileSpec> fileSpecs, int maxRevs,
			boolean longDescriptions, boolean followAllIntegs,
			boolean includeInherited, boolean samePathAndType)
			throws P4JConnectionException, P4JAccessException;

	/**
	 * List the files that are currently
	 * open--that is, the files that have been added, deleted, edited,
	 * integrated, or branched.
	 * <p>
	 * Returned records may have client-specific path information
	 * stripped, and thus will not be directly usable with any
	 * of the client-specific P4Java methods.
	 * 
	 * @see #execMapCmd(String, String[], Map)
	 * @see #execStreamCmd(String, String[])
	 * @param fileSpecs - files to match
	 * @param allUsers - if true, list files opened by all users
	 * @param clientName - if non-null, only list files opened in this client
	 * @param changeListId - changelist to restrict the listing to
	 * @param maxFiles - maximum number of files to return
	 * @return - list of opened files
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JAccessException - see above
	 * 
	 */

	public List<P4JFileSpec> openedFiles(List<P4JFileSpec> fileSpecs,
			boolean allUsers, String clientName, int changeListId, int maxFiles)
			throws P4JConnectionException, P4JAccessException;

	/**
	 * Return extended file status information for all files implied by the
	 * given file spec list.
	 * 
	 * @param fileSpecs - files to get status for
	 * @param changeListId - changelist to restrict to
	 * @param maxFiles - maximum number of files to return
	 * @param revisionLimit - revision limit
	 * @param outputOptions - output options
	 * @param ancilliaryOptions - ancilliary options
	 * @return - list of extended file specs
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JAccessException - see above
	 */

	public List<P4JExtendedFileSpec> statFiles(List<P4JFileSpec> fileSpecs,
			int changeListId, int maxFiles, int revisionLimit,
											   P4JFileStatOutputOptions outputOptions,
			P4JFileStatAncilliaryOptions ancilliaryOptions)
			throws P4JConnectionException, P4JAccessException;

	/**
	 * Get a list of jobs that satisfy the implied job record filters; only
	 * the first maxResults job records are returned.
	 * 
	 * @param fileSpecs
	 *            - file spec associated with jobs to match
	 * @param maxResults
	 *            - maximum number of jobs to return
	 * @param longDescriptions
	 *            - set to get full detailed descriptions
	 * @param showBothFixedAndOpen
	 *            - set to show both fixed and unfixed jobs
	 * @param showUnfixedOnly
	 *            - set to show only unfixed jobs
	 * @param filter
	 *            - if non-null, return only jobs matching (the rest of) this
	 *            expression
	 * @return - job list.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 * 
	 */
	public List<P4JJob> getJobList(List<P4JFileSpec> fileSpecs,
			int maxResults, boolean longDescriptions,
			boolean showBothFixedAndOpen, boolean showUnfixedOnly, String filter)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Instantiate a job record of known data fields.
	 * 
	 * @param jobId
	 *            name or id (string) of job to instantiate
	 * @return job entry or null
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 *
	 */

	public P4JJob getJob(String jobId) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Instantiate a server jobspec object.
	 * 
	 * @return server job spec object
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 *
	 */

	public P4JJobSpec getJobSpec() throws P4JConnectionException,
			P4JRequestException, P4JAccessException;
	/**
	 * Return the list of job fixes matching the given options.
	 * 
	 * @param fileSpecs
	 *            if non-null, constrain results to fixes for these files.
	 *            Otherwise return all relevant fixes.
	 * @param maxResults - maximum number of fixes to return
	 * @param userName - if non-null, only return fixes performed by this user
	 * @param includeDetails - if true, include full details
	 * @param changeListId - changelist to restrict the fixes to
	 * @return - list of fixes
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public List<P4JFix> getFixList(List<P4JFileSpec> fileSpecs,
			int maxResults, String userName, boolean includeDetails,
			int changeListId) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Mark a list of jobs as fixed and set their job statuses as indicated
	 * 
	 * @param jobIdList - ids of the jobs to fix
	 * @param changeListId - changelist that fixes the jobs
	 * @param jobStatus - status to set on the jobs
	 * @param alreadyFixed - set if the fix has been committed prior to this
	 *
	 * @return - list of resulting fixes
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public List<P4JFix> fixJobs(List<String> jobIdList,
			int changeListId, String jobStatus,
			boolean alreadyFixed) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Execute the given P4 command and return the results in the form of a
	 * map array. Note that some, but not all P4JException objects thrown by this
	 * method will contain the partial results of the command, if any were
	 * returned.
	 * 
	 * @param cmd
	 *            - the string form of the P4 command (for example, "files")
	 *
	 * @param args
	 *            - array of command arguments.
	 * @param inputMap
	 *            - if non-null, submit the contents of this map as standard
	 *            input.
	 * 
	 * @return array of Map entries as returned by P4 command.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 *
	 * @see P4JFileSpec
	 */

	public Map<String, Object>[] execMapCmd(String cmd, String[] args,
			Map<String, Object> inputMap) throws P4JConnectionException,
			P4JRequestException, P4JAccessException;

	/**
	 * Execute the given P4 command and return the non-error results in the form
	 * of a map array. Note that a P4JException may be thrown; if it is, note
	 * that only the call itself has been unsuccessful, and no error output is
	 * available. Note that some, but not all (or none) P4JException objects
	 * thrown by this method will contain the partial results of the command.
	 * 
	 * @param cmd
	 *            - the string form of the P4 command (for example, "files").
	 *            Note that the command may include command flags.
	 * @param args
	 *            - array of command arguments.
	 * @param inputMap
	 *            - if non-null, submit the contents of this map as standard
	 *            input.
	 * 
	 * @return Map array used as above, or null.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 *
	 * @see P4JFileSpec
	 */

	public Map<String, Object>[] execQuietMapCmd(String cmd,
			String[] args, Map<String, Object> inputMap)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Execute the given P4 command, sending the raw results as an InputStream
	 * to the caller.
	 * <p>
	 * 
	 * Note that the P4JException might contain a stream buffer containing the
	 * output. No guarantees are given, however, and clients are advised to
	 * perform try/catches on a per-step and per-library basis in order to make
	 * sure that commands succeeded before trying to process any of their
	 * output.
	 * <p>
	 * 
	 * The caller is responsible for either completely exhausting the returned
	 * stream or calling {@link InputStream#close()}. If this is not done, the
	 * server connection holding the diffs data can become stuck and unusable,
	 * leading to connection failures or server data corruption.
	 * 
	 * @see #execMapCmd(String, String[], Map)
	 * 
	 * @param cmd
	 *            - the string form of the P4 command (for example, "files"). Note
	 *            that the command may include command flags.
	 * @param args
	 *            - array of command arguments.
	 * 
	 * @return A simple (unbuffered) InputStream object from which the output
	 *         can be read, or null if no output resulted.
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public InputStream execStreamCmd(String cmd, String[] args)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Execute the given P4 command with stream output and quiet mode.
	 * 
	 * The caller is responsible for either completely exhausting the returned
	 * stream or calling {@link InputStream#close()}. If this is not done, the
	 * server connection holding the diffs data can become stuck and unusable,
	 * leading to connection failures or server data corruption.
	 * 
	 * @see #execStreamCmd(String, String[])
	 * 
	 * @param cmd
	 *            - the string form of the P4 command (for example, "files"). Note
	 *            that the command may include command flags.
	 * @param args
	 *            - array of command arguments.
	 * @return - see above
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */

	public InputStream execQuietStreamCmd(String cmd, String[] args)
			throws P4JConnectionException, P4JRequestException,
			P4JAccessException;

	/**
	 * Get the server counters as a map of counter names to values.
	 * 
	 * @return - see above
	 *
	 * @throws P4JConnectionException - see above
	 * @throws P4JRequestException - see above.
	 * @throws P4JAccessException - see above
	 */
	public Map<String, String> getCounters() throws P4JConnectionException,
			P4JRequestException, P4JAccessException;
}
