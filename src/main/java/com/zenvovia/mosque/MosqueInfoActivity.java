/*
 * Shows a two-item menu for one mosque, titled in the current language. "About" opens the mosque's
 * URL with ACTION_VIEW, and "destination" opens Google Maps directions from the device's position
 * to the mosque, or shows a dialog when Maps is not installed. The mosque comes from the "mosque"
 * extra and is kept in a static field for relaunches without that extra. Both actions first
 * require checkInternetConnectAndGPS() to pass.
 */
package com.zenvovia.mosque;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvovia.mosque.adapters.MosqueInfoAdapter;
import com.zenvovia.mosque.domain.Mosque;
import com.zenvovia.mosque.map.GPSTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MosqueInfoActivity extends BaseActivity {

	MosqueInfoAdapter adapter;
	ListView listView;

	List<String> infoList;
	Intent intent;
	String selectedInfo;
	Mosque selectedMosque;
	/**
	 * Last mosque received through an intent, shared across instances. It must already be set
	 * whenever the activity starts without the extra, or the title lookup reads a null mosque.
	 */
	static Mosque staticMosque;
	GPSTracker gps;
	String startLocation, endLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null && getIntent().getSerializableExtra("mosque") != null) {
			selectedMosque = (Mosque) getIntent().getSerializableExtra("mosque");
			staticMosque = selectedMosque;
		} else {
			selectedMosque = staticMosque;
		}

		setContentView(R.layout.mosque_info);
		String locale = Locale.getDefault().getDisplayLanguage();
		if (locale.equals("English")) {
			setTitle(selectedMosque.getNameEn());
		} else if (locale.equals("русский")) {
			setTitle(selectedMosque.getNameUz());
		} else {
			setTitle(selectedMosque.getName());
		}

		listView = (ListView) findViewById(R.id.mosque_info_lv);
		// The click handler finds the tapped item by comparing its text with these same two
		// resource strings, so the two labels must stay distinct.
		String[] values = new String[] { getResources().getString(R.string.about_mosque),
				getResources().getString(R.string.destination_mosque) };
		infoList = new ArrayList<String>();
		Collections.addAll(infoList, values);
		fillList();

		// Getting current location
		gps = new GPSTracker(MosqueInfoActivity.this);
		// The start position is read once, when the activity is created, and is formatted as "lat,
		// lng", for example "41.3, 69.2". A tap later does not refresh it.
		startLocation = gps.getLatitude() + ", " + gps.getLongitude();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (checkInternetConnectAndGPS()) {
					selectedInfo = (String) listView.getItemAtPosition(position);
					if (selectedInfo.equals(getResources().getString(R.string.about_mosque))) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedMosque.getUrl()));
						startActivity(intent);
					} else if (selectedInfo.equals(getResources().getString(R.string.destination_mosque))) {
						// Built the same way as the start, for example "41.31, 69.24".
						endLocation = selectedMosque.getLatitude() + ", " + selectedMosque.getLongitude();
						if (isGoogleMapsInstalled()) {
							// The coordinate strings are concatenated into the query unencoded,
							// for example saddr=41.3, 69.2&daddr=41.31, 69.24.
							intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr="
									+ startLocation + "&daddr=" + endLocation));
							// setClassName targets the Maps app's activity directly, which is why
							// isGoogleMapsInstalled() is checked first.
							intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
							startActivity(intent);
						} else {
							confirmGoogleMapsDialog();
						}
					}
				}
			}
		});
	}

	/**
	 * Creates the adapter on the first call and only replaces its items on later calls.
	 */
	void fillList() {
		if (adapter == null) {
			adapter = new MosqueInfoAdapter(MosqueInfoActivity.this, infoList);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(infoList);
		}
		adapter.notifyDataSetChanged();
	}
}
