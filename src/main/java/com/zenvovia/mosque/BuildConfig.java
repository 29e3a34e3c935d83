package com.zenvovia.mosque;

public final class BuildConfig {

	/** Whether this is a debug build */
	public static final boolean DEBUG = false;
}
