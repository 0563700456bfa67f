package com.telsalix.p4java.server;

import com.telsalix.p4java.exception.P4JConfigException;
import com.telsalix.p4java.exception.P4JConnectionException;
import com.telsalix.p4java.exception.P4JNoSuchObjectException;
import com.telsalix.p4java.exception.P4JNullPointerError;
import com.telsalix.p4java.exception.P4JResourceException;
import com.telsalix.p4java.impl.generic.server.P4JServerImplControl;
import com.telsalix.p4java.impl.mapbased.p4cmd.P4CmdServerImpl;
import com.telsalix.p4java.meta.P4JLog;
import com.telsalix.p4java.meta.P4JLogCallback;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Primary initialization and workhorse object for initializing
 * connections to Perforce servers.
 */

public class P4JServerFactory {
	public final static String DEFAULT_PROTOCOL_SPEC = "p4java";
	public final static String DEFAULT_PROTOCOL_NAME = "p4jcmd";
	public static final String DEFAULT_IMPL_CLASS_NAME = "com.telsalix.p4j.impl.mapbased.p4cmd.P4CmdServerImpl";

	public static P4JLogCallback logCallback = null;

	private static Map<String, String> implMap = new HashMap<String, String>();

	static {
		implMap.put("p4jcmd", DEFAULT_IMPL_CLASS_NAME);
		// DEFAULT_PROTOCOL_NAME is also "p4jcmd", so this put replaces the entry above. "p4jcmd"
		// ends up mapped to P4CmdServerImpl's canonical name.
		implMap.put(DEFAULT_PROTOCOL_NAME, P4CmdServerImpl.class
				.getCanonicalName());
	}

	/**
	 * Return a server interface instance for the server given by the
	 * URI, initialized with the given properties.
	 * 
	 * @throws P4JConnectionException
	 * @throws P4JNoSuchObjectException
	 * @throws P4JConfigException
	 * @throws P4JResourceException
	 */
	public static P4JServer getServer(URI serverUrl, Properties props)
			throws P4JConnectionException, P4JNoSuchObjectException,
			P4JConfigException, P4JResourceException {
		if (serverUrl == null) {
			throw new P4JNullPointerError(
					"Null server URI passed to server factory");
		}

		P4JLog.info("P4Java server factory called for Perforce server URI: "
				+ serverUrl);

		String implProtocol = serverUrl.getScheme();

		// A URI with no scheme is rejected, since the scheme is what selects the implementation.
		if (implProtocol == null) {
			throw new P4JConfigException(
					"Null protocol specified in URI");
		}

		// The generic "p4java" scheme is swapped for "p4jcmd" and the URI rebuilt, so init sees
		// the concrete scheme. For example, "p4java:X" becomes "p4jcmd:X" with the scheme-specific
		// part unchanged.
		if (implProtocol.equalsIgnoreCase(DEFAULT_PROTOCOL_SPEC)) {
			// Re-specify the generic protocol as the default
			// implementation protocol...
			implProtocol = DEFAULT_PROTOCOL_NAME;
			// Note that we cannot modify an URI, but the following is
			// semantically equivalent...
			String newUriString = implProtocol + ":"
					+ serverUrl.getSchemeSpecificPart();
			try {
				serverUrl = new URI(newUriString);
			} catch (URISyntaxException use) {
				throw new P4JConfigException("Malformed URI: ", use);
			}
		}

		// This lookup is case sensitive, unlike the "p4java" check above, so a scheme such as
		// "P4JCMD" finds no implementation.
		String implClassName = implMap.get(implProtocol);

		if (implClassName == null) {
			throw new P4JNoSuchObjectException(
					"No such server implementation found for protocol '"
							+ implProtocol + "'");
		}

		try {
			// The class is loaded by name. It needs a public no-argument constructor and must
			// implement both P4JServerImplControl and P4JServer, otherwise a catch below turns the
			// failure into a P4J exception.
			Class serverImplClass = Class.forName(implClassName);
			P4JServerImplControl serverImpl = (P4JServerImplControl) serverImplClass
					.newInstance();
			// init runs before the instance is returned. Anything it throws, other than
			// ClassCastException, goes straight to the caller.
			serverImpl.init(serverUrl, props);
			return (P4JServer) serverImpl;
		} catch (ClassNotFoundException cnfe) {
			throw new P4JNoSuchObjectException(
					"No such p4j server implementation class found for protocol",
					cnfe);
		} catch (ClassCastException cce) {
			throw new P4JConfigException(
					"Specified server implementation class does not implement required interface(s)",
					cce);
		} catch (InstantiationException ie) {
			throw new P4JConfigException(
					"Unable to instantiate server class '" + implClassName + "'",
					ie);
		} catch (IllegalAccessException iae) {
			throw new P4JConfigException(
					"Unable to instantiate server class '" + implClassName + "'",
					iae);
		}
	}
}
