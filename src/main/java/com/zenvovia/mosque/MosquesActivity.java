/*
 * Shows the stored mosques of one district and titles the screen with that district's name in the
 * device's display language. The district comes from the "district" extra or, when there is none,
 * from the static field that an earlier launch filled. Its id selects the matching rows through
 * the district_id column, and fillList binds them to a MosquesAdapter. A tap puts the whole
 * Serializable Mosque into the next screen's "mosque" extra.
 */
package com.zenvovia.mosque;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.zenvovia.mosque.adapters.MosquesAdapter;
import com.zenvovia.mosque.domain.District;
import com.zenvovia.mosque.domain.Mosque;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * Lists the mosques of one district. Tapping a mosque opens MosqueInfoActivity for it.
 */
public class MosquesActivity extends BaseActivity {
	ListView listView;
	Dao<Mosque, Integer> mosqueDao = null;
	District district;
	/**
	 * Shared by every instance in the process: it is written whenever an intent brings a district
	 * and read when one does not.
	 */
	static District staticDistrict;
	List<Mosque> mosqueList;
	MosquesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a "district" extra the last district seen in this process is reused.
		if (getIntent() != null && getIntent().getSerializableExtra("district") != null) {
			district = (District) getIntent().getSerializableExtra("district");
			staticDistrict = district;
		} else {
			district = staticDistrict;
		}

		setContentView(R.layout.regions);
		// getDisplayLanguage names the language in the default locale's own language, so an
		// English locale gives "English" and picks the English name, and a Russian one gives
		// "русский".
		String locale = Locale.getDefault().getDisplayLanguage();
		if (locale.equals("English")) {
			setTitle(district.getNameEn());
		} else if (locale.equals("русский")) {
			setTitle(district.getNameUz());
		} else {
			setTitle(district.getName());
		}

		listView = (ListView) findViewById(R.id.lv);

		try {
			mosqueDao = getHelper().getMosqueDao();
			// queryForEq filters on the foreign-key column, so only this district's mosques load;
			// an SQLException skips fillList, leaving the list with no adapter.
			mosqueList = mosqueDao.queryForEq("district_id", district.getId());
			fillList();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The adapter was built over Mosque objects, so the item at the tapped position
				// casts to Mosque.
				Mosque selectedMosque = (Mosque) parent.getItemAtPosition(position);

				Intent intent = new Intent(MosquesActivity.this, MosqueInfoActivity.class);
				intent.putExtra("mosque", selectedMosque);
				startActivity(intent);
			}
		});
	}

	/**
	 * Creates the adapter once. Later calls only swap its items.
	 */
	protected void fillList() {
		if (adapter == null) {
			adapter = new MosquesAdapter(MosquesActivity.this, mosqueList);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(mosqueList);
		}
		adapter.notifyDataSetChanged();
	}
}
