/*
 * Wraps one depots record and reads a field from it on each getter call. Nothing is parsed up
 * front, so a malformed field fails only when its getter is used.
 */
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.misc.P4JDepot;

import java.util.Date;
import java.util.Map;

import static com.telsalix.p4java.impl.generic.core.P4JMapFields.*;

/**
 * Depot metadata as given by one record of the server's depots command.
 */

public class P4JDepotMetadataImpl implements P4JDepot.P4JDepotMetadata {
	private Map<String, Object> map;

	public P4JDepotMetadataImpl(Map<String, Object> map) {
		this.map = map;
	}

	public String getName() {
		return string(map, "Depot");
	}

	public String getOwnerName() {
		return string(map, "Owner");
	}

	/**
	 * The Date value holds seconds since the epoch.
	 */
	public Date getModDate() {
		return date(map, "Date");
	}

	public String getDescription() {
		return string(map, "Description");
	}

	public P4JDepot.P4JDepotType getDepotType() {
		// The Type text is upper-cased to match the enum constant names, so "local" is looked up
		// as "LOCAL". A missing Type throws NullPointerException, and an unknown one throws
		// IllegalArgumentException.
		return P4JDepot.P4JDepotType.valueOf(string(map, "Type").toUpperCase());
	}

	public String getAddress() {
		return string(map, "Address");
	}

	public String getSuffix() {
		return string(map, "Suffix");
	}

	public String getMap() {
		return string(map, "Map");
	}
}
