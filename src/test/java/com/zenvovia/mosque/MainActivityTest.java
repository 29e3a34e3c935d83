/*
 * Starts the app as the launcher does and checks the start screen's title, that three of its
 * buttons start their screens, and that its options menu shows exit but hides refresh.
 */
package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends MosqueTestBase {

	@Test
	public void launcherOpensStartScreenWhoseButtonsOpenTheirScreens() {
		MainActivity main = launch();
		assertEquals(main.getString(R.string.app_name), main.getTitle().toString());

		main.findViewById(R.id.mosques).performClick();
		next(main, RegionsActivity.class);
		main.findViewById(R.id.search_mosques).performClick();
		next(main, SearchMosquesActivity.class);
		main.findViewById(R.id.about).performClick();
		next(main, AboutActivity.class);

		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		// Run after the menu is created, so the visibility checks see the items as the screen
		// prepares them for display.
		main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertTrue(menu.findItem(R.id.action_exit).isVisible());
		assertFalse(menu.findItem(R.id.action_refresh).isVisible());
	}
}
