package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class NearMosquesTest extends MosqueTestBase {

	@Test
	public void nearestMosquesFirstWithTheirRoadDistanceAndDuration() {
		// Amir Temur square, Tashkent
		setPosition(41.3111, 69.2797);
		MainActivity main = launch();
		main.findViewById(R.id.near_mosques).performClick();
		NearMosquesActivity near = next(main, NearMosquesActivity.class);
		ListView list = (ListView) near.findViewById(R.id.lv);

		StringBuilder shown = new StringBuilder();
		// Each row is built through the adapter with a null convertView, so every item is read
		// whether or not the list has laid it out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			shown.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(", ")
					.append(((TextView) row.findViewById(R.id.tv_distance)).getText()).append(", ")
					.append(((TextView) row.findViewById(R.id.tv_duration)).getText()).append('\n');
		}
		assertEquals("Minor Mosque, 1.9 km, 3 mins\n"
				+ "Hazrati Imam Mosque, 4.5 km, 7 mins\n"
				+ "Tillashaykh Mosque, 4.6 km, 7 mins\n"
				+ "Hazrat Khizr Mosque, 266.8 km, 400 mins\n"
				+ "Bibi-Khanym Mosque, 267.4 km, 401 mins\n", shown.toString());

		clickItem(list, 0);
		next(near, MosqueInfoActivity.class);
	}
}
