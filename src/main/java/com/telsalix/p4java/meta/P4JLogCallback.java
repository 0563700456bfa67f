package com.telsalix.p4java.meta;

/**
 * Logging callback for p4java logging and debugging messages.
 * 
 * @see P4JLog#getLogCallback()
 * @see P4JLog#setLogCallback(P4JLogCallback)
 */

public interface P4JLogCallback {
	/**
	 * Logs an internal error message
	 * 
	 * @param errorString message to log
	 */
	public void internalError(String errorString);
	
	/**
	 * Logs an internal warning message
	 * 
	 * @param warnString message to log
	 */
	public void internalWarn(String warnString);
	
	/**
	 * Logs an internal informational message
	 * 
	 * @param infoString message to log
	 */
	public void internalInfo(String infoString);
}
