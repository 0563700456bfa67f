package com.telsalix.p4java.misc;

import com.telsalix.p4java.exception.P4JAccessException;
import com.telsalix.p4java.exception.P4JConnectionException;
import com.telsalix.p4java.exception.P4JRequestException;
import com.telsalix.p4java.file.P4JFileSpec;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

/**
 * Generic interface defining methods to be used against and
 * with Perforce changelists. Changelist objects implementing
 * this interface can be instantiated to wrap new or existing
 * server changelists. Note that the {@link #getId()} method
 * can be used to distinguish different creation/retrieval states
 * of the interface implementation.
 * 
 * @see P4JFileSpec
 */

public interface P4JChangeList {
	/**
	 * Changelist id used when the changelist id is unknown
	 */
	public static final int UNKNOWN = -1;

    /**
     * Changelist id to use for a new default changelist
     */
    public static final int DEFAULT = 0;

    /**
     * Return the numeric id for this changelist.
     *
     * @return - see obect description.
     */

    public int getId();

    /**
     * Return the current text description for this changelist.
     * If changelist is newly-built, or the lazy-loaded contents
     * were cleared with a refresh, a server call may be required
     * to get the description. If no state currently exists to provide
     * reasonable description, the newly-built value is null.
     *
     * @return - see object description.
     */

    public String getDescription();

    /**
     * Replace or create a new text description for this
     * changelist. The changelist must subsequently be
     * {@link #updateOnServer(boolean) updated} or
     * {@link #submit(boolean) submitted} for the new description
     * to take effect on the server.
     *
     * @param description - text description to be given this list.
     * @return - old description, if any
     */

    public String setDescription(String description);

    /**
     * Return the current changelist status for this changelist.
     * If changelist is newly-built, or the lazy loaded contents
     * were cleared with a refresh, a server call will be issued
     * to get a status.
     *
     * Note that there is no setStatus routine since "direct"
     * changes to changelist status are not generally allowed
     * by the server.
     *
     * @return - current changelist status.
     * @see P4JChangeListStatus
     */

    public P4JChangeListStatus getStatus();

    /**
     * Return the date on which the changelist was created.
     * If POSIX-like measurements are needed, the value
     * returned from the date object involved {@link Date#getTime}
     * can be used.
     *
     * @return - see object description.
     */

    public Date getDate();

    /**
     * Return the client id is the changelist was actually created
     *
     * @return - as above.
     */
    public String getClientId();

    /**
     * Return the user associated with this changelist.
     *
     * @return - as above.
     */

    public String getUsername();

    /**
     * Refresh the contents of this changelist. Note that this call
     * is only useful for implementations which do <em>not</em> call
     * the server during routine get/set operations--such as
     * {@link #getDescription()} and {@link #getUsername()}.
     *
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     */

    public void refresh() throws P4JConnectionException, P4JRequestException, P4JAccessException;

    /**
     * Synchronize the current contents of this changelist with the
     * server-side copy--updating the server as required for pending
     * lists, or refreshing contents for already submitted (or committed)
     * lists.
     *
     * @param setUpdateDate - if set, the actual date of the server
     * side changelist will be changed to the current time. If clear
     * the old update date will be retained.
     *
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     */

    public void updateOnServer(boolean setUpdateDate) throws P4JConnectionException, P4JRequestException,
            P4JAccessException;

    /**
     * Return the current set of job ids associated with this
     * changelist, or null if no current jobs are associated.
     *
     * @return - see above.
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     *
     */

    public List<String> getJobIdList() throws P4JConnectionException, P4JRequestException, P4JAccessException;

    /**
     * Return a the current job list associated with this changelist.
     *
     * @return - see above.
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     *
     */
    public List<P4JJob> getJobList() throws P4JConnectionException, P4JRequestException, P4JAccessException;

    /**
     * Return the current set of files associated with a given
     * changelist, or null if no files exist.
     *
     * @param all - which files to include.
     * @return - see above.
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     */

    public List<P4JFileSpec> getFiles(boolean all)
            throws P4JConnectionException, P4JRequestException,
            P4JAccessException;

    /**
     * Return a diff of the file system contents vs have revisions,
     * have vs depot, or possibly both. If the diff mode dictates
     * that we don't use the file system contents, unreadable local files
     * will result in an exception.
     * <p>
     *
     * Note that default newlines processing may be somewhat inconsistent
     * when server does client char set conversions, but that using a file
     * spec with an explicit @revision specifier should not be fooled.
     * Note also that stream may have some explicit pauses while it waits
     * for server comms, or may close on a timeout, and so reads will be
     * somewhat slower than other InputStreams.
     * <p>
     *
     * The caller is responsible for either completely exhausting the
     * returned stream or calling {@link InputStream#close()}. If this
     * is not done, the server connection holding the diffs data can
     * become stuck and unusable, leading to connection failures or
     * server data corruption.
     *
     * @param diffType - diff mode as defined.
     * @return - Diffs stream, or null.
     *
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     *
     * @see P4JDiffType
     *
     */

    public InputStream getDiffs(P4JDiffType diffType)
            throws P4JConnectionException, P4JRequestException,
            P4JAccessException;
    /**
     * Submit or re-submit a changelist. If this list has already been
     * submitted, the parameters given here are ignored and the
     * server will simply resubmit the list as-is.
     *
     * @param leaveWriteable - if true and the server supports
     * it, leave file writeable(). If the server doesn't
     * support the concept, may be ignored.
     * @return - a list of the files, with their submission
     * statuses. Typed action modes are <em>not</em> set
     * on this wrapped array of files.
     * <p>
     *
     * Side effects: a pending changelist will be updated
     * with the new id if successfully submitted, while
     * a previously submitted changelist will simply
     * be resubmitted.
     *
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     *
     */

    public List<P4JFileSpec> submit(boolean leaveWriteable)
            throws P4JConnectionException, P4JRequestException,
            P4JAccessException;

    /**
     * Submit or re-submit a changelist, setting the associated
     * change's job list to the new jobs given here and/or
     * setting the associated job statuses to the statuses
     * given here for all associated jobs. If you wish to change
     * the jobIdList or jobStatus without submitting the changelist,
     * you can use {@link com.telsalix.p4java.server.P4JServer#fixJobs(java.util.List, int, String, boolean)}.
     * <p>
     *
     * If this list has already been submitted, the parameters given
     * here are ignored and the server will simply resubmit the list as-is.
     * <p>
     *
     * If the jobIdList or jobStatus is changed for a pending change, the
     * underlying change is set to match the given values. If a previous
     * list of fixed jobs (owned by this user) or status already existed,
     * it is <em>replaced</em> by the values given here.
     *
     * @param leaveWriteable - if true and the server supports
     * it, leave file writeable(). If the server doesn't
     * support the concept, may be ignored.
     * @param jobIdList - job list id, or null.
     * @param jobStatus - job status--see {@link P4JJob}
     * @return - a list of the files, with their submission
     * statuses. Typed action modes are <em>not</em> set
     * on this wrapped array of files.
     * <p>
     *
     * Side effects: a pending changelist will be updated
     * with the new id if successfully submitted, while
     * a previously submitted changelist will simply
     * be resubmitted.
     *
     * @throws P4JConnectionException - if no connection to server exists.
     * @throws P4JRequestException - if server cannot service the request as made.
     * @throws P4JAccessException - if the caller does not have the
     * right to perform the requested operation.
     */

    public List<P4JFileSpec> submit(boolean leaveWriteable,
                                     List<String> jobIdList, String jobStatus)
            throws P4JConnectionException, P4JRequestException, P4JAccessException;
}
