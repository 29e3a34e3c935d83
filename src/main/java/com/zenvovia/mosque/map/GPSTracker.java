package com.zenvovia.mosque.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's position, read from the LocationManager's last known fix (GPS first, then the
 * network) when the tracker is made. Both are 0 while no fix is known.
 */
public class GPSTracker {
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
