/*
 * Loads every Region row through the helper's DAO and lists them. Tapping a row opens
 * DistrictsActivity with that region as the "region" extra, using request code 50. If getting the
 * DAO or the query throws, the stack trace is printed, fillList never runs and the list has no
 * adapter.
 */
package com.zenvovia.mosque;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.zenvovia.mosque.adapters.RegionsAdapter;
import com.zenvovia.mosque.domain.Region;

import java.sql.SQLException;
import java.util.List;

public class RegionsActivity extends BaseActivity {

	ListView listView;
	Dao<Region, Integer> regionDao = null;
	RegionsAdapter adapter;
	List<Region> regionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regions);
		setTitle(R.string.uzb_regions);
		listView = (ListView) findViewById(R.id.lv);

		try {
			regionDao = getHelper().getRegionDao();
			regionList = regionDao.queryForAll();
			fillList();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition returns the adapter's item for the tapped row, which is a
				// Region here.
				Region region = (Region) parent.getItemAtPosition(position);
				Intent i = new Intent(RegionsActivity.this,
						DistrictsActivity.class);
				i.putExtra("region", region);
				startActivityForResult(i, 50);
			}
		});
	}

	/**
	 * The first call creates and attaches the adapter; later calls only hand it the current
	 * regionList, so regionList must already be loaded.
	 */
	protected void fillList() {
		if (adapter == null) {
			adapter = new RegionsAdapter(RegionsActivity.this, regionList);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(regionList);
		}
		adapter.notifyDataSetChanged();
	}
}
