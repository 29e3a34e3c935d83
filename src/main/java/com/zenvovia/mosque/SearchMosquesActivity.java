/*
 * Finds mosques whose name contains the typed text, ignoring case, and lists them. onClick rejects
 * empty input, then searchMosques runs the query in a background task that writes mosqueList;
 * onPostExecute reads that list and shows either the results or a not-found message. Tapping a
 * result opens MosqueInfoAfterSearchActivity with the mosque as the "mosque" extra, but only when
 * checkInternetConnectAndGPS returns true. fillList keeps one adapter across searches.
 */
package com.zenvovia.mosque;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.SelectArg;
import com.zenvovia.mosque.adapters.MosquesAdapter;
import com.zenvovia.mosque.domain.Mosque;
import com.zenvovia.mosque.util.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class SearchMosquesActivity extends BaseActivity implements
		View.OnClickListener {
	EditText searchText;
	ImageButton searchButton;
	ListView listView;
	MosquesAdapter adapter;
	List<Mosque> mosqueList;
	ProgressBar loading;
	Dao<Mosque, Integer> mosqueDao = null;
	TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		setTitle(getResources().getString(R.string.menu_search_mosques));

		searchText = (EditText) findViewById(R.id.searchBox);
		searchButton = (ImageButton) findViewById(R.id.searchButton);
		listView = (ListView) findViewById(R.id.lv);
		loading = (ProgressBar) findViewById(R.id.pb);
		message = (TextView) findViewById(R.id.message);
		searchButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Mosque mosque = (Mosque) parent.getItemAtPosition(position);

				// When the check returns false, no screen is opened from this handler.
				if (checkInternetConnectAndGPS()) {

					Intent i = new Intent(SearchMosquesActivity.this,
							MosqueInfoAfterSearchActivity.class);
					i.putExtra("mosque", mosque);
					startActivity(i);

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == searchButton.getId()) {

			String str = searchText.getText().toString();

			if (CommonUtilities.isEmpty(str)) {

				Toast.makeText(
						SearchMosquesActivity.this,
						getResources().getText(R.string.mosque_name),
						Toast.LENGTH_SHORT).show();
			} else {
				searchMosques();
			}
		}

	}

	void searchMosques() {
		// Results do not travel through the task's return value; doInBackground fills the
		// mosqueList field, which onPostExecute then reads.
		AsyncTask mosqueLoader = new AsyncTask() {

			@Override
			protected void onPreExecute() {
				// Old results and any earlier message are hidden, and the spinner is shown before
				// the query starts.
				listView.setVisibility(View.GONE);
				message.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				findViewById(R.id.pb_layout).setVisibility(View.VISIBLE);
			}

			@Override
			protected Object doInBackground(Object... params) {
				// For input "Ab" the bound pattern is "%ab%", compared against lower(name), so any
				// name containing "ab" in any case matches; a % or _ in the input still acts as a
				// LIKE wildcard.
				try {
					mosqueDao = getHelper().getMosqueDao();
					// the search text is bound as an argument instead of being pasted into the SQL
					mosqueList = mosqueDao.query(mosqueDao.queryBuilder()
							.where()
							.raw("lower(`name`) like ?",
									new SelectArg(SqlType.STRING, "%"
									+ searchText.getText().toString()
											.toLowerCase() + "%")).prepare());
				} catch (Exception e) {
					e.printStackTrace();
					// An empty list replaces the result on any failure, so onPostExecute shows the
					// not-found message rather than reading a missing list.
					mosqueList = new ArrayList<Mosque>();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				loading.setVisibility(View.GONE);

				// Only the non-empty branch hides pb_layout; the empty branch hides just the
				// spinner and shows the message.
				if (mosqueList.isEmpty()) {
					listView.setVisibility(View.GONE);
					message.setText(getResources().getText(
							R.string.not_found_mosque));
					message.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					findViewById(R.id.pb_layout).setVisibility(View.GONE);
					fillList();
				}
			}

		};
		mosqueLoader.execute();
	}

	/**
	 * The first search creates and attaches the adapter; later searches swap in the new mosqueList
	 * on the same adapter.
	 */
	void fillList() {
		if (adapter == null) {
			adapter = new MosquesAdapter(SearchMosquesActivity.this, mosqueList);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(mosqueList);
		}
		adapter.notifyDataSetChanged();
	}
}
