/*
 * Application subclass whose onCreate only calls the superclass, adding no setup of its own.
 */
package com.zenvovia.mosque;

import android.app.Application;

public class MosqueApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
