package com.telsalix.p4java.misc;

/**
 * Defines possible (wrapped) states for Perforce changelist status.
 */

public enum P4JChangeListStatus {
	/**
	 * Pending changelist in the process of being edited
	 */
	NEW,
	/**
	 * Pending changelist committed to server
	 */
	PENDING,
	/**
	 * Submitted changelist
	 */
    SUBMITTED;
    
    /**
     * Return an enum value corresponding to a string
     * representation of a changelist status value.
     * 
     * @param statusString to translate.
     * @return enum status value, or null if not found
     */
    
    public static P4JChangeListStatus fromString(String statusString) {
    	if (statusString != null) {
    		for (P4JChangeListStatus cls: values()) {
    			// Matching ignores case and uses the constant names, so "pending", "Pending" and
    			// "PENDING" all give PENDING.
    			if (cls.toString().equalsIgnoreCase(statusString)) {
    				return cls;
    			}
    		}
    	}
    	// Both a null string and an unmatched string end up here, so callers must check for null.
    	return null;
    }
};
