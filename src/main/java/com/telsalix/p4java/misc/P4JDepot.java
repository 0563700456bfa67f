package com.telsalix.p4java.misc;

import com.telsalix.p4java.file.P4JFileSpec;

import java.util.Date;
import java.util.List;

/**
 * Top-level interface definitions for Perforce depots.
 * 
 * @see com.telsalix.p4java.misc.P4JChangeList
 */

public interface P4JDepot {
	
	/**
	 * Defines the type of a depot.
	 */
	public enum P4JDepotType {
		/**
		 * A local depot. P4JDepotMetadata.getModDate is only meaningful for this type, and
		 * getSuffix never applies to it.
		 */
		LOCAL,
		/**
		 * A remote depot. Its server address comes from P4JDepotMetadata.getAddress, which may be
		 * null.
		 */
		REMOTE,
		/**
		 * A spec depot. This is the type for which P4JDepotMetadata.getSuffix is primarily useful.
		 */
		SPEC;
	}
	
	/**
	 * Interface definition for depot metadata, intended primarily
	 * for use with depot list command.
	 */
	public interface P4JDepotMetadata {
		/**
		 * Return the short name of this depot. The full name
		 * will be of the form //depot/
		 * 
		 * @return see above.
		 */
		public String getName();
		
		/**
		 * Return the user who owns this depot.
		 * 
		 * @return see above
		 */
		
		public String getOwnerName();
		/**
		 * Return the date on which this depot was created.
		 * The date returned here is effectively meaningless
		 * for non-local depots.
		 * 
		 * @return see descr.
		 */
		public Date getModDate();
		
		/**
		 * Return the text description for this depot, or
		 * null, if no current description is available.
		 * 
		 * @return see descr.
		 */
		public String getDescription();
		
		/**
		 * Get the type of this depot
		 * 
		 * @return see above.
		 */
		
		public P4JDepotType getDepotType();
		
		/**
		 * Return the address of the server for this depot
		 * (may be null).
		 * 
		 * @return see above.
		 */
		
		public String getAddress();
		/**
		 * Return the suffix associated with this depot
		 * (may be null). Always irrelevant for local depots.
		 * Primarily useful with spec depots
		 * 
		 * @return see above.
		 */
		
		public String getSuffix();
		
		/**
		 * Return the mapping associated with this depot
		 * (may be null).
		 * 
		 * @return see above.
		 */
		
		public String getMap();
	}

	/**
	 * List the files in a depot given by the list of file specs.
	 * <p>
	 * 
	 * @see com.telsalix.p4java.file.P4JExtendedFileSpec
	 * 
	 * @param fileSpecs
	 *            - list of (simple) file specs.
	 * @param includeDeleted
	 *            - if true, deleted files at the head revision also appear in
	 *            the output list.
	 * @return - a list of the depot files as matched by the given fileSpecs.
	 */

	public List<P4JFileSpec> listFiles(List<P4JFileSpec> fileSpecs,
			boolean includeDeleted);
}
