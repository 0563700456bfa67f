package com.telsalix.p4java.impl.generic.server;

import com.telsalix.p4java.exception.P4JConfigException;
import com.telsalix.p4java.exception.P4JConnectionException;
import com.telsalix.p4java.exception.P4JNoSuchObjectException;
import com.telsalix.p4java.exception.P4JResourceException;

import java.net.URI;
import java.util.Properties;

/**
 * Control interface implemented by every server implementation class
 * that the server factory loads by name; the factory calls
 * {@link #init(URI, Properties)} before handing the server out.
 */

public interface P4JServerImplControl {
	/**
	 * Initialize the server for the given URI and properties.
	 * 
	 * @param uri - the server's URI, with its implementation protocol
	 * @param props - the P4Java properties to use; may be null
	 */
	public void init(URI uri, Properties props) throws P4JConnectionException,
			P4JNoSuchObjectException, P4JConfigException, P4JResourceException;
}
