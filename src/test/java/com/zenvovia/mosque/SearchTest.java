/*
 * Exercises mosque search from the start screen: an empty query, a case-insensitive part of a
 * name, a query with no match, and finally opening a result's info screen. Each step types into
 * the same box and presses the same button, so the list and message views are checked as they
 * change between searches.
 */
package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends MosqueTestBase {

	@Test
	public void searchByPartOfNameInAnyCaseThenTheMosqueInfo() {
		setPosition(39.65, 66.96);
		MainActivity main = launch();
		main.findViewById(R.id.search_mosques).performClick();
		SearchMosquesActivity search = next(main, SearchMosquesActivity.class);
		EditText box = (EditText) search.findViewById(R.id.searchBox);
		View button = search.findViewById(R.id.searchButton);
		ListView list = (ListView) search.findViewById(R.id.lv);
		TextView message = (TextView) search.findViewById(R.id.message);

		// With an empty box the activity only shows a toast and never sets an adapter on the list.
		click(button);
		assertEquals(search.getString(R.string.mosque_name), ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());

		// Upper-case "HAZRATI" still matches both names that contain "Hazrati", so matching
		// ignores case.
		box.setText("HAZRATI");
		click(button);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("Hazrati Imom masjidi;Hazrati Xizr masjidi;", BrowseTest.names(list));

		box.setText("nowhere");
		click(button);
		// With no match the list is hidden and the not-found message takes its place.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(search.getString(R.string.not_found_mosque), message.getText().toString());

		box.setText("xizr");
		click(button);
		clickItem(list, 0);
		MosqueInfoAfterSearchActivity info = next(search, MosqueInfoAfterSearchActivity.class);
		// The maps link starts from the position set at the top and ends at the mosque's own
		// coordinates.
		checkInfoEntries(info, "https://data.example/mosques/hazrati-xizr",
				"https://maps.google.com/maps?saddr=39.65, 66.96&daddr=39.6627, 66.9862");
	}
}
