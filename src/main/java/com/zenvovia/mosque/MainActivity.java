/*
 * Main menu screen. Its buttons open the region, nearby, search, about and new-mosque screens, or
 * switch the UI language and restart this activity. On creation, when checkInternetConnectAndGPS()
 * passes, it counts the regions whose stored "created" value in epoch seconds is still in the
 * future. If none are, WriteDataToLocal downloads a JSON tree of regions, districts and mosques
 * and rebuilds all three tables inside one SQLite transaction, stamping every region and district
 * with an expiry one week ahead.
 */
package com.zenvovia.mosque;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zenvovia.mosque.domain.District;
import com.zenvovia.mosque.domain.Mosque;
import com.zenvovia.mosque.domain.Region;
import com.zenvovia.mosque.util.JSONParser;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	ProgressDialog pDialog;
	Button mosques, nearMosques, searchMosques, about, newMosque, buttonLt, buttonCrl, buttonEn;
	Locale locale;
	/**
	 * Language codes for the three language buttons: buttonCrl selects "ru", buttonLt "uz" and
	 * buttonEn "en".
	 */
	String LOCALE_CYRILLIC = "ru";
	String LOCALE_ENGLISH = "en";
	String LOCALE_LATIN = "uz";

	/**
	 * Assigned in onCreate and again in the background import, which reads them through these
	 * fields.
	 */
	Dao<Region, Integer> regionDao = null;
	Dao<District, Integer> districtDao = null;
	Dao<Mosque, Integer> mosqueDao = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle(R.string.app_name);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll() lifts StrictMode's thread checks, including the ban on network access
			// from the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		mosques = (Button) findViewById(R.id.mosques);
		nearMosques = (Button) findViewById(R.id.near_mosques);
		searchMosques = (Button) findViewById(R.id.search_mosques);
		about = (Button) findViewById(R.id.about);
		newMosque = (Button) findViewById(R.id.new_mosque);

		buttonLt = (Button) findViewById(R.id.btn_lt);
		buttonCrl = (Button) findViewById(R.id.btn_crl);
		buttonEn = (Button) findViewById(R.id.btn_en);

		mosques.setOnClickListener(this);
		nearMosques.setOnClickListener(this);
		searchMosques.setOnClickListener(this);
		about.setOnClickListener(this);
		newMosque.setOnClickListener(this);
		buttonLt.setOnClickListener(this);
		buttonCrl.setOnClickListener(this);
		buttonEn.setOnClickListener(this);

		if (checkInternetConnectAndGPS()) {
			try {
				// Seconds since the epoch, the same unit as the stored "created" expiry, so that
				// the gt comparison compares like with like.
				long current = System.currentTimeMillis() / 1000;

				regionDao = getHelper().getRegionDao();
				QueryBuilder<Region, Integer> queryBuilder = regionDao.queryBuilder();
				Where<Region, Integer> where = queryBuilder.where();
				where.gt("created", current);

				// Counts regions whose expiry is later than now. For example, with now =
				// 1,700,000,000 and a region stamped 1,700,604,800, count is 1 and no download
				// starts.
				long count = where.countOf();

				// Reload the local data only when no region is still fresh
				if (count == 0) {
					new WriteDataToLocal().execute();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id. Only the nearby and new-mosque buttons are gated by
		// the connectivity and GPS check.
		if (v.getId() == mosques.getId()) {
			Intent intent = new Intent(this, RegionsActivity.class);
			startActivity(intent);
		} else if (v.getId() == nearMosques.getId()) {
			if (checkInternetConnectAndGPS()) {
				Intent intent = new Intent(this, NearMosquesActivity.class);
				startActivity(intent);
			}
		} else if (v.getId() == searchMosques.getId()) {
			Intent intent = new Intent(this, SearchMosquesActivity.class);
			startActivity(intent);
		} else if (v.getId() == about.getId()) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (v.getId() == newMosque.getId()) {
			if (checkInternetConnectAndGPS()) {
				Intent intent = new Intent(this, NewMosqueActivity.class);
				startActivity(intent);
			}
		} else if (v.getId() == buttonCrl.getId()) {
			locale = new Locale(LOCALE_CYRILLIC);
			setLocale(locale);
		} else if (v.getId() == buttonLt.getId()) {
			locale = new Locale(LOCALE_LATIN);
			setLocale(locale);
		} else if (v.getId() == buttonEn.getId()) {
			locale = new Locale(LOCALE_ENGLISH);
			setLocale(locale);
		}
	}

	/**
	 * Changes the JVM default locale and the resource configuration, then starts MainActivity
	 * again with CLEAR_TOP so that the screen is rebuilt with strings from the new locale.
	 */
	public void setLocale(Locale locale) {
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;

		// updateConfiguration applies the locale to this context's resources. Activities created
		// later read Locale.getDefault() for their title choice.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The refresh action from the shared menu resource is hidden on this screen.
		menu.findItem(R.id.action_refresh).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_exit:
			finish();
			// System.exit(0) ends the process after finish(), so the break and the super call are
			// not reached for this item.
			System.exit(0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the download and import off the UI thread, with a modal progress dialog shown from
	 * onPreExecute until onPostExecute.
	 */
	class WriteDataToLocal extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage(getText(R.string.loading));
			pDialog.setIndeterminate(false);
			// A non-cancelable dialog blocks the screen until the import finishes, successfully or
			// not.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Downloads regions, districts and mosques and stores them in the local database
		 * */
		@Override
		protected String doInBackground(String... args) {
			JSONParser jsonParser = new JSONParser();
			String url = "https://data.example/download/new_regions.json";

			try {
				// Getting JSON Object from URL
				JSONObject obj = jsonParser.getJSONFromUrl(url);

				// Getting JSON Array from URL
				JSONArray regions = obj.getJSONArray("regions");
				// The clearing and the import run in one transaction, so a failed import is undone
				// and the old rows, with their expiry, come back.
				SQLiteDatabase db = getHelper().getWritableDatabase();
				// Rows deleted or created through the DAOs between here and endTransaction commit
				// only if setTransactionSuccessful is reached.
				db.beginTransaction();
				try {
					regionDao = getHelper().getRegionDao();
					districtDao = getHelper().getDistrictDao();
					mosqueDao = getHelper().getMosqueDao();

					// clearAllLocalBase catches its own SQLException, so a failed delete does not
					// stop the import or roll back the transaction.
					clearAllLocalBase(regionDao, districtDao, mosqueDao);
					// One week from now. Each row stores this expiry in seconds.
					Date expiry = new Date(System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS);

					// Each region is created before its districts, and each district before its
					// mosques, so that a parent row is already stored when a child is set to
					// reference it.
					for (int i = 0; i < regions.length(); i++) {
						JSONObject regionModel = regions.getJSONObject(i);
						Region region = new Region();
						region.setName(regionModel.getString("name"));
						region.setNameUz(regionModel.getString("name_uz"));
						region.setNameEn(regionModel.getString("name_en"));
						// Worked example: with currentTimeMillis = 1,700,000,000,000, expiry is
						// 1,700,604,800,000 ms, which is stored as 1,700,604,800 seconds.
						region.setCreated(expiry.getTime() / 1000);
						regionDao.create(region);

						JSONArray districts = regionModel.getJSONArray("districts");
						for (int j = 0; j < districts.length(); j++) {
							JSONObject districtModel = districts.getJSONObject(j);
							District district = new District();
							// getString throws on a missing key. That stops the import and rolls it
							// back.
							district.setName(districtModel.getString("name"));
							district.setNameUz(districtModel.getString("name_uz"));
							district.setNameEn(districtModel.getString("name_en"));
							district.setRegion(region);
							district.setCreated(expiry.getTime() / 1000);
							districtDao.create(district);

							JSONArray mosques = districtModel.getJSONArray("mosques");
							for (int k = 0; k < mosques.length(); k++) {
								JSONObject mosqueModel = mosques.getJSONObject(k);
								Mosque mosque = new Mosque();
								mosque.setDistrict(district);
								mosque.setName(mosqueModel.getString("name"));
								mosque.setNameUz(mosqueModel.getString("name_uz"));
								mosque.setNameEn(mosqueModel.getString("name_en"));
								mosque.setUrl(mosqueModel.getString("url"));
								mosque.setLongitude(mosqueModel.getString("longitude"));
								mosque.setLatitude(mosqueModel.getString("latitude"));
								mosqueDao.create(mosque);
							}
						}
					}
					// Reached only if every create succeeded and no JSON lookup threw.
					db.setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					// Runs on every path. Without the success mark it rolls back, which also
					// covers a JSONException that passes through this block to the outer catch.
					db.endTransaction();
				}
			} catch (JSONException e) {
				// A JSONException raised before beginTransaction leaves the database unchanged.
				e.printStackTrace();
			}
			// The result is unused, and onPostExecute only dismisses the dialog.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 * */
		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
		}

	}

	/**
	 * Deletes every row of the region, district and mosque tables, in that order, skipping a
	 * delete when its table is already empty.
	 */
	private void clearAllLocalBase(Dao<Region, Integer> regionDao, Dao<District, Integer> districtDao,
			Dao<Mosque, Integer> mosqueDao) {
		try {
			List<Region> regions = regionDao.queryForAll();
			if (regions.size() > 0)
				regionDao.delete(regions);

			List<District> districts = districtDao.queryForAll();
			if (districts.size() > 0)
				districtDao.delete(districts);

			List<Mosque> mosques = mosqueDao.queryForAll();
			if (mosques.size() > 0)
				mosqueDao.delete(mosques);

		} catch (SQLException e) {
			// Errors are only logged, so the caller continues with whatever rows remain.
			e.printStackTrace();
		}
	}
}
