// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
	private static final String PACKAGE = "com.google.android.gms";
	private static final int MIN_VERSION_CODE = 12451000;
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		try {
			int versionCode = context.getPackageManager().getPackageInfo(PACKAGE, 0).versionCode;
			// Checks only the version; Play services also reports disabled or invalid installs.
			return versionCode < MIN_VERSION_CODE ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}
}
