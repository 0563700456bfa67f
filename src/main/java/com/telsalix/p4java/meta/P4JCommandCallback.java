package com.telsalix.p4java.meta;

/**
 * Interfaces that can be registered by clients of the P4Java library
 * to receive callbacks when server commands are issued and complete.
 * Primarily intended for GUI clients that may wish to provide some
 * form of status update with respect to network activity, but may be
 * useful in a wider context. Callbacks are entirely optional. :-)
 * {@link #issuingServerCommand(String)} and
 * {@link #completedServerCommand(long)} are self-explanatory;
 * {@link #receivedServerInfoLine(String)} is generally intended for
 * interactive command tracing scenarios--it's called for informational
 * non-error messages only.
 * <p>
 * Should the need arise, this interface can be extended
 * fairly easily to provide other parts of a
 * command run to registered callbacks--for example, the raw data stream as
 * received back from the server.
 * <p>
 * Note that all callbacks are done in the context of the current command
 * thread, and so client code should take whatever steps it needs to
 * ensure that code implementing any of the callbacks below does not block
 * for unreasonably long periods of time--otherwise the quality of service
 * to other threads may suffer.
 * 
 * @see com.telsalix.p4java.impl.mapbased.p4cmd.P4CmdServerImpl
 */

public interface P4JCommandCallback {
	/**
	 * Called just before a command is issued to the server
	 * 
	 * @param commandString
	 *            - a descriptive string.
	 */
	public void issuingServerCommand(String commandString);

	/**
	 * Called immediately after every completed server command. This method will
	 * always be called, even if an error occurred that threw a
	 * P4JException--and commandExecTime will contain the elapsed time of just
	 * that part of the command executed before the error happened. Note that
	 * frames spent reporting an error to the user are <em>not</em> included in
	 * commandExecTime. Unit is milliseconds. ( 1 second == 1,000 milliseconds.)
	 * 
	 * @param commandExecTime
	 *            - elapsed execution time in milliseconds.
	 */

	public void completedServerCommand(long commandExecTime);

	/**
	 * Called for every non-error P4-specific informational line received from a
	 * server command. Will not be called if command is run in "quiet" mode
	 * (therefore a moderately expensive call is skipped when not needed) or
	 * when no informational lines are actually received.
	 * 
	 * @param infoString
	 *            - information line details.
	 */
	public void receivedServerInfoLine(String infoString);

	/**
	 * Called for every P4-specific error line received from a server command.
	 * Will not be called if no error lines are actually
	 * received.
	 * 
	 * @param errorString
	 *            - the error line details.
	 */
	public void receivedServerErrorLine(String errorString);
}
