/*
 * Finds the mosques closest to the phone and shows each with a road distance and a travel time.
 * onCreate reads one position fix through GPSTracker and starts LoadNearMosques. Its background
 * step sorts every stored mosque by straight-line distance from that fix and keeps the first
 * NEAR_MOSQUES_COUNT. It then requests a route for each from UrlUtils.DISTANCE_URL and copies the
 * first leg's texts into the Mosque. onPostExecute closes the progress dialog and binds the result
 * to the list.
 */
package com.zenvovia.mosque;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.zenvovia.mosque.adapters.NearMosqueAdapter;
import com.zenvovia.mosque.domain.Mosque;
import com.zenvovia.mosque.map.GPSTracker;
import com.zenvovia.mosque.map.UrlUtils;
import com.zenvovia.mosque.util.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The mosques nearest to the phone, nearest first, each with the road distance and duration
 * that the directions service gives. Tapping a mosque opens MosqueInfoActivity for it.
 */
public class NearMosquesActivity extends BaseActivity {
	/**
	 * An upper bound: with fewer stored mosques all of them are shown, so 3 stored gives 3 rows.
	 */
	static final int NEAR_MOSQUES_COUNT = 5;

	ProgressDialog pDialog;
	ListView listView;
	Dao<Mosque, Integer> mosqueDao = null;
	List<Mosque> mosqueList;
	NearMosqueAdapter adapter;
	GPSTracker gps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regions);
		setTitle(R.string.menu_near_mosques);
		listView = (ListView) findViewById(R.id.lv);
		// Read once, before the task starts, so the sort and every route origin use the same
		// point; with no known fix both coordinates are 0.
		gps = new GPSTracker(NearMosquesActivity.this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent intent = new Intent(NearMosquesActivity.this, MosqueInfoActivity.class);
				intent.putExtra("mosque", (Mosque) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});

		new LoadNearMosques().execute();
	}

	/**
	 * Straight-line distance in metres from the phone to the mosque.
	 */
	float distanceTo(Mosque mosque) {
		// distanceBetween writes the metre distance into results[0]; the mosque's coordinates are
		// stored as text and parsed here.
		float[] results = new float[1];
		Location.distanceBetween(gps.getLatitude(), gps.getLongitude(),
				Double.parseDouble(mosque.getLatitude()), Double.parseDouble(mosque.getLongitude()), results);
		return results[0];
	}

	/**
	 * Picks the nearest mosques by straight line, then asks the directions service for each one's
	 * route. A route that fails leaves that mosque's texts empty.
	 */
	class LoadNearMosques extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(NearMosquesActivity.this);
			pDialog.setMessage(getText(R.string.loading));
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<Mosque> nearest = new ArrayList<Mosque>();
			try {
				mosqueDao = getHelper().getMosqueDao();
				List<Mosque> mosques = mosqueDao.queryForAll();
				// Ascending order, nearest first; each comparison calls distanceTo for both
				// mosques, so distances are computed again on every compare.
				Collections.sort(mosques, new Comparator<Mosque>() {
					public int compare(Mosque first, Mosque second) {
						return Float.compare(distanceTo(first), distanceTo(second));
					}
				});
				// With 9 rows this keeps indexes 0 to 4; with none the list is empty and no route
				// is requested.
				nearest.addAll(mosques.subList(0, Math.min(NEAR_MOSQUES_COUNT, mosques.size())));
			} catch (SQLException e) {
				e.printStackTrace();
			}

			JSONParser jsonParser = new JSONParser();
			// Text of the form "lat,lng", reused as the origin of every request.
			String origin = gps.getLatitude() + "," + gps.getLongitude();
			for (Mosque mosque : nearest) {
				try {
					JSONObject route = jsonParser.getJSONFromUrl(UrlUtils.DISTANCE_URL + "origin=" + origin
							+ "&destination=" + mosque.getLatitude() + "," + mosque.getLongitude());
					// Only the first route and its first leg are read; an empty routes array
					// throws JSONException, which is caught per mosque so the rest still get their
					// texts.
					JSONObject leg = route.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);
					mosque.setDistance(leg.getJSONObject("distance").getString("text"));
					mosque.setDuration(leg.getJSONObject("duration").getString("text"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Set on the background thread; onPostExecute reads it after doInBackground has
			// returned.
			mosqueList = nearest;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// A new adapter on each run, over the list that doInBackground left.
			adapter = new NearMosqueAdapter(NearMosquesActivity.this, mosqueList);
			listView.setAdapter(adapter);
		}
	}
}
