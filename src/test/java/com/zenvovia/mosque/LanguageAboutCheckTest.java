/*
 * Covers the start screen's language buttons, the about page, and the network and GPS check in
 * front of the near mosques and new mosque buttons. Robolectric shadows supply the toasts, the
 * connectivity and the location state these checks read.
 */
package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class LanguageAboutCheckTest extends MosqueTestBase {

	@Test
	public void languageButtonsReopenTheStartScreenInThatLanguage() {
		// Saved and put back in finally, because a language switch may leave a different default
		// locale for later tests.
		Locale initial = Locale.getDefault();
		try {
			MainActivity main = launch();
			String[][] languages = {
					{ "Ўзбекистон масжидлари", "Масжидлар", "Тошкент шаҳри" },
					{ "Oʻzbekiston masjidlari", "Masjidlar", "Toshkent shahri" },
					{ "Mosques of Uzbekistan", "Mosques", "Tashkent city" } };
			// Row i of languages holds the title, button text and first region name expected after
			// clicking button i.
			int[] buttons = { R.id.btn_crl, R.id.btn_lt, R.id.btn_en };
			for (int i = 0; i < buttons.length; i++) {
				click(main.findViewById(buttons[i]));
				main = next(main, MainActivity.class);
				assertEquals(languages[i][0], main.getTitle().toString());
				assertEquals(languages[i][1], ((Button) main.findViewById(R.id.mosques)).getText().toString());
				click(main.findViewById(R.id.mosques));
				ListView list = (ListView) next(main, RegionsActivity.class).findViewById(R.id.lv);
				assertEquals(languages[i][2], ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
			}
		} finally {
			Locale.setDefault(initial);
		}
	}

	@Test
	public void aboutShowsItsFourParts() {
		MainActivity main = launch();
		click(main.findViewById(R.id.about));
		AboutActivity about = next(main, AboutActivity.class);
		// The about page is loaded as Base64 data, so it is decoded before each part's text is
		// searched for.
		String page = new String(Base64.decode(shadowOf(about.webview).getLastLoadData().data, Base64.DEFAULT),
				StandardCharsets.UTF_8);
		int[] parts = { R.string.about_part_1, R.string.about_part_2, R.string.about_part_3, R.string.about_part_4 };
		for (int part : parts) {
			assertTrue(page, page.contains(about.getString(part)));
		}
	}

	@Test
	public void withoutNetworkOrGpsNearAndNewMosqueOpenNothingAndTellWhy() {
		MainActivity main = launch();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network fails the first test in checkInternetConnectAndGPS, so GPS is not
		// consulted.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		checkOpensNothing(main, R.string.no_internet_connection);

		// The saved network is restored, so the second round fails only on the disabled GPS
		// provider.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		checkOpensNothing(main, R.string.gps_disabled);
	}

	void checkOpensNothing(MainActivity main, int message) {
		for (int button : new int[] { R.id.near_mosques, R.id.new_mosque }) {
			ShadowToast.reset();
			click(main.findViewById(button));
			// No started activity together with the expected toast shows the click was stopped;
			// the toast is reset for each button, so each one is checked on its own message.
			assertNull(shadowOf(main).getNextStartedActivity());
			assertEquals(main.getString(message), ShadowToast.getTextOfLatestToast());
		}
	}
}
