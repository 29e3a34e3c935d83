/*
 * Follows the browse path from the start screen through regions, districts and mosques to one
 * mosque's info screen, checking each list's names against the loaded data and then both actions
 * of the info screen.
 */
package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zenvovia.mosque.domain.District;
import com.zenvovia.mosque.domain.Mosque;
import com.zenvovia.mosque.domain.Region;

import org.junit.Test;

public class BrowseTest extends MosqueTestBase {

	/**
	 * Takes each adapter item's name, choosing the getter by the item's class, and ends each name
	 * with ';'. Two mosques give "Bibixonim masjidi;Hazrati Xizr masjidi;".
	 */
	static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.append(item instanceof Region ? ((Region) item).getName()
					: item instanceof District ? ((District) item).getName() : ((Mosque) item).getName()).append(';');
		}
		return names.toString();
	}

	@Test
	public void regionsDistrictsMosquesThenTheMosqueInfo() {
		// This fix becomes the start address of the expected Maps route link.
		setPosition(41.3111, 69.2797);
		MainActivity main = launch();
		main.findViewById(R.id.mosques).performClick();
		RegionsActivity regions = next(main, RegionsActivity.class);
		ListView list = (ListView) regions.findViewById(R.id.lv);
		assertEquals("Toshkent shahri;Samarqand viloyati;Buxoro viloyati;", names(list));

		clickItem(list, 1);
		DistrictsActivity districts = next(regions, DistrictsActivity.class);
		list = (ListView) districts.findViewById(R.id.lv);
		assertEquals("Samarqand shahri;", names(list));

		clickItem(list, 0);
		MosquesActivity mosques = next(districts, MosquesActivity.class);
		// The title is the district's English name, which MosquesActivity picks only when the
		// display language is "English".
		assertEquals("Samarkand city", mosques.getTitle().toString());
		list = (ListView) mosques.findViewById(R.id.lv);
		assertEquals("Bibixonim masjidi;Hazrati Xizr masjidi;", names(list));

		clickItem(list, 1);
		MosqueInfoActivity info = next(mosques, MosqueInfoActivity.class);
		checkInfoEntries(info, "https://data.example/mosques/hazrati-xizr",
				"https://maps.google.com/maps?saddr=41.3111, 69.2797&daddr=39.6627, 66.9862");
	}
}
