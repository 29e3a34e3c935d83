package com.zenvovia.mosque.util;

public class CommonUtilities {

	/**
	 * True for null, and for a text that holds nothing but white space.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
