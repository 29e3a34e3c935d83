/*
 * Holds the MAPS_RECEIVE permission name as a string constant for code.
 */
package com.zenvovia.mosque;

public final class Manifest {

	/** Permissions */
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.zenvovia.mosque.permission.MAPS_RECEIVE";


	}
}
