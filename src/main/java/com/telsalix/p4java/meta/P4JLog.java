package com.telsalix.p4java.meta;

/**
 * Simple log for p4java internal debugging messages etc.
 * Currently only intended for debugging; not intended
 * to be a useful generic logging facility.
 */

public class P4JLog {
	
	/**
	 * This callback is shared by every caller in the process. While it is null, error, warn and
	 * info drop their messages.
	 */
	private static P4JLogCallback logCallback = null;
	
	/**
	 * Gets the registered logging callback
	 * 
	 * @see #setLogCallback(P4JLogCallback)
	 * @return P4JLogCallback, or null, depending on whether
	 * a logging callback has been previously registered
	 */
	public static P4JLogCallback getLogCallback() {
		return logCallback;
	}
	
	/**
	 * Allow registration of a P4JLogCallback callback object
	 * 
	 * @see #getLogCallback()
	 * @param  callback object or null
	 * @return previously registered callback object or null
	 */
	public static P4JLogCallback setLogCallback(P4JLogCallback callback) {
		// The previous callback is returned so a caller can put it back afterwards.
		P4JLogCallback retVal = logCallback;
		logCallback = callback;
		return retVal;
	}
	
	/**
	 * Logs an error condition, if a callback exists
	 * 
	 * @param errorString message to be logged
	 */
	public static void error(String errorString) {
		// With no callback registered, nothing is logged and no exception is raised.
		if (logCallback != null) {
			logCallback.internalError(errorString);
		}
	}
	
	/**
	 * Logs an warning condition, if a callback exists
	 * 
	 * @param warnString message to be logged
	 */
	public static void warn(String warnString) {
		if (logCallback != null) {
			logCallback.internalWarn(warnString);
		}
	}
	
	/**
	 * Logs an info condition, if a callback exists
	 * 
	 * @param infoString message to be logged
	 */
	public static void info(String infoString) {
		if (logCallback != null) {
			logCallback.internalInfo(infoString);
		}
	}
}
