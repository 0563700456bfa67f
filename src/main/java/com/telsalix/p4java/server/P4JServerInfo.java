package com.telsalix.p4java.server;

/**
 * Interface for Perforce server information objects.
 */

public interface P4JServerInfo {
	/**
	 * Return the server's address as well known
	 * to p4d.
	 * 
	 * @return - see above
	 */
	
	public String getServerAddress();
	/**
	 * Return the server root
	 * 
	 * @return - see above.
	 */

	public String getServerRoot();
	
	/**
	 * Return the current server date as a message string
	 * 
	 * @return - see above.
	 */
	
	public String getServerDate();
	
	/**
	 * Return the server uptime
	 * 
	 * @return - see above.
	 */
	
	public String getServerUptime();
	
	/**
	 * Return the server version using standard Perforce
	 * output format.
	 * 
	 * @return - see above.
	 */
	
	public String getServerVersion();
	
	/**
	 * Return the server license information text block.
	 * 
	 * @return - see above.
	 */
	
	public String getServerLicense();	
}
