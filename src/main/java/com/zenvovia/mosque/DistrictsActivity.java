/*
 * Lists the districts of one region and opens the mosque list for the tapped district. The region
 * comes from the "region" intent extra and is also kept in a static field, so that a later launch
 * without the extra reuses the last region shown. Districts are loaded from the local database by
 * their region_id column and bound through a DistrictsAdapter.
 */
package com.zenvovia.mosque;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.zenvovia.mosque.adapters.DistrictsAdapter;
import com.zenvovia.mosque.domain.District;
import com.zenvovia.mosque.domain.Region;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class DistrictsActivity extends BaseActivity {
	ListView listView;
	Dao<District, Integer> districtDao = null;
	Region region;
	/**
	 * Last region received through an intent, shared by every instance of this activity. It must
	 * already be set whenever the activity starts without a "region" extra, or region is null when
	 * the title is set.
	 */
	static Region staticRegion;
	List<District> districtList;
	DistrictsAdapter adapter;
	
	@Override
       protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           if (getIntent() != null && getIntent().getSerializableExtra("region") != null){
				region = (Region) getIntent().getSerializableExtra("region");
				staticRegion = region;
			} else {
				region = staticRegion;
			}
           
           setContentView(R.layout.regions);
			// English shows nameEn, Russian shows nameUz and any other language shows name, the
			// same mapping the mosque screens use.
			String locale = Locale.getDefault().getDisplayLanguage();
			if (locale.equals("English")) {
				setTitle(region.getNameEn());
			} else if (locale.equals("русский")) {
				setTitle(region.getNameUz());
			} else {
				setTitle(region.getName());
			}

           listView = (ListView) findViewById(R.id.lv);
           
           try {
			districtDao = getHelper().getDistrictDao();
			
			// queryForEq returns every District whose region_id column equals this region's id, or
			// an empty list if there are none.
			districtList = districtDao.queryForEq("region_id", region.getId());
			fillList();
		} catch (SQLException e) {
			// On a database error districtList stays null and fillList is skipped, so the list
			// view has no adapter.
			e.printStackTrace();
		}
           
           listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   			public void onItemClick(AdapterView<?> parent, final View view,
   					int position, long id) {
   				District selectedDistrict = (District) parent.getItemAtPosition(position);
				
   				Intent intent = new Intent(DistrictsActivity.this, MosquesActivity.class);
				intent.putExtra("district", selectedDistrict);
				// Request code 50 is passed to startActivityForResult, and this class shows no
				// onActivityResult that reads it.
				startActivityForResult(intent, 50);
   			}
   		});
       }
	
	/**
	 * Builds the adapter once on the first call and afterwards only swaps its items, so repeated
	 * calls reuse the same adapter on the list view.
	 */
	protected void fillList() {
		if (adapter == null) {
			adapter = new DistrictsAdapter(DistrictsActivity.this, districtList);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(districtList);
		}
		adapter.notifyDataSetChanged();
	}
}
