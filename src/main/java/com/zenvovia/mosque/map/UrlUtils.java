/*
 * Holds one constant: the base address for Directions requests that return JSON.
 */
package com.zenvovia.mosque.map;

public class UrlUtils {
	/**
	 * The trailing '?' lets callers append query parameters directly.
	 */
	public final static String DISTANCE_URL = "http://maps.googleapis.com/maps/api/directions/json?";
}
