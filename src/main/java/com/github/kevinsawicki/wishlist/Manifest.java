package com.github.kevinsawicki.wishlist;

/**
 * Holds the same permission string as the app's own Manifest class.
 */
public final class Manifest {

	/** Permissions */
	public static final class permission {
		/**
		 * The value names the com.zenvovia.mosque package, not this one.
		 */
		public static final String MAPS_RECEIVE = "com.zenvovia.mosque.permission.MAPS_RECEIVE";


	}
}
