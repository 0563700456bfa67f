package com.telsalix.p4java.misc;

import java.util.Map;

/**
 * Class to encapsulate a Perforce job entry.
 * 
 * @see P4JJobSpec
 */

public interface P4JJob {

	/**
	 * Return the string job id, if any, for the current job entry, or null if
	 * no such id exists.
	 * 
	 * @return - see above.
	 */

	public String getId();

	/**
	 * Return the job description for this job entry, or null if no such
	 * description exists.
	 * 
	 * @return - see above.
	 */

	public String getDescription();

	/**
	 * Return the jobspec for this job.
	 * 
	 * @return - see above.
	 */

	public P4JJobSpec getJobSpec();

	/**
	 * Return a map of field values for this job. Basically, this is all an
	 * application needs in order to write this job back to the server.
	 * 
	 * @return - see above.
	 */

	public Map<String, Object> getRawFields();
}
