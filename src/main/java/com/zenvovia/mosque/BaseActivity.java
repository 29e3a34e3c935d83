package com.zenvovia.mosque;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Parent of every screen: the database helper, the connection and GPS check, and the Google Maps
 * checks of the mosque info screens.
 */
public class BaseActivity extends SherlockActivity {
	static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

	private DatabaseHelper databaseHelper = null;

	protected DatabaseHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button that a screen enables goes back.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * True only with a connected network and the GPS provider on. Otherwise the user is told which
	 * one is off.
	 */
	public boolean checkInternetConnectAndGPS() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
			return false;
		}
		LocationManager location = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!location.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(this, R.string.gps_disabled, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	public boolean isGoogleMapsInstalled() {
		try {
			getPackageManager().getApplicationInfo(GOOGLE_MAPS_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Offers to install Google Maps: yes opens its page in the market, no closes the dialog.
	 */
	public void confirmGoogleMapsDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.install_google_maps)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_MAPS_PACKAGE)));
					}
				})
				.setNegativeButton(android.R.string.no, null)
				.show();
	}
}
