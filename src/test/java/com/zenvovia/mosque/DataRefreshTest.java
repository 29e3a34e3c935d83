/*
 * Checks how a start keeps the local database in step with the download. An empty database gets
 * every region, district and mosque, with an expiry a week ahead. A fresh database is left alone.
 * An expired one keeps its rows when the download fails or is rejected.
 */
package com.zenvovia.mosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvovia.mosque.domain.Region;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubs.StandIns;

public class DataRefreshTest extends MosqueTestBase {

	@Test
	public void launchFillsEmptyDatabaseFromDownloadWithWeekAheadExpiry() throws Exception {
		// Seconds since the epoch plus 604800 (7 × 24 × 3600); each stored created value must lie
		// within 5 seconds of it, which allows for the time the launch takes.
		long weekAhead = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
		MainActivity main = launch();
		DatabaseHelper helper = main.getHelper();
		List<Region> regions = helper.getRegionDao().queryForAll();
		assertEquals(3, regions.size());
		assertEquals(4, helper.getDistrictDao().countOf());
		assertEquals(7, helper.getMosqueDao().countOf());
		for (String table : new String[] { "regions", "districts" }) {
			// The min and max bound every row of the table, so when both are within 5 seconds, all
			// rows are.
			String[] created = helper.getRegionDao().queryRaw("select min(created), max(created) from " + table).getFirstResult();
			assertTrue(Math.abs(Long.parseLong(created[0]) - weekAhead) <= 5);
			assertTrue(Math.abs(Long.parseLong(created[1]) - weekAhead) <= 5);
		}
	}

	@Test
	public void freshRegionMeansNoDownloadAndFailedDownloadKeepsOldRows() throws Exception {
		DatabaseHelper helper = launch().getHelper();
		helper.getMosqueDao().deleteById(1);

		// Still fresh: the next start downloads nothing, so the deleted mosque stays deleted.
		launch();
		assertEquals(6, helper.getMosqueDao().countOf());

		// Expired, but the download fails: the old rows stay.
		helper.getRegionDao().updateRaw("update regions set created = ?", "0");
		StandIns.stop();
		try {
			launch();
		} finally {
			StandIns.start();
		}
		assertEquals(3, helper.getRegionDao().countOf());
		assertEquals(6, helper.getMosqueDao().countOf());

		// A download whose second region lacks a district's name_en: the import is undone, so the
		// old rows stay and stay expired.
		JSONObject download = new JSONObject(new String(Files.readAllBytes(Paths.get(StandIns.dataFile)), "UTF-8"));
		download.getJSONArray("regions").getJSONObject(1).getJSONArray("districts").getJSONObject(0).remove("name_en");
		File broken = File.createTempFile("regions", ".json");
		Files.write(broken.toPath(), download.toString().getBytes("UTF-8"));
		StandIns.dataFile = broken.getPath();
		try {
			launch();
		} finally {
			StandIns.dataFile = "stubs/new_regions.json";
			broken.delete();
		}
		assertEquals(3, helper.getRegionDao().countOf());
		assertEquals(6, helper.getMosqueDao().countOf());
		// No region has created above 0, so the 0 written before the failed download survived the
		// rejected import.
		assertEquals(0, helper.getRegionDao().queryBuilder().where().gt("created", 0).countOf());
	}
}
