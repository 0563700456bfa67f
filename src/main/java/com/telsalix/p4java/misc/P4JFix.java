package com.telsalix.p4java.misc;

import java.util.Date;

/**
 * Top-level interface definitions for Perforce job fixes.
 * 
 * @see com.telsalix.p4java.misc.P4JChangeList
 */

public interface P4JFix {
	/**
	 * Return the Perforce job id for this fix.
	 *
	 * @return see above.
	 */
	public String getJobId();
	/**
	 * Return the related changelist id for this fix.
	 *
	 * @return see above.
	 */
	public int getChangeListId();
	
	/**
	 * Return the date on which the fix was performed.
	 * 
	 * @return see above.
	 */
	
	public Date getDate();
	/**
	 * Return the client on which the fix was performed.
	 * 
	 * @return - see above.
	 */
	public String getClientName();
	
	/**
	 * Return the user that performed the fix.
	 * 
	 * @return - see above.
	 */
	
	public String getUserName();
	
	/**
	 * Return the current status of this fix (actually the
	 * status of the job when the fix was performed).
	 * 
	 * @see com.telsalix.p4java.misc.P4JJob
	 * @return see above.
	 */
	
	public String getStatus();
	
	/**
	 * Return the action taken by the server with respect
	 * to the job and changelist when the fix was performed.
	 * 
	 * @see com.telsalix.p4java.misc.P4JJobSpec
	 * @return - see above
	 */
	
	public String getAction();
}
