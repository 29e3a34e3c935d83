package com.zenvovia.mosque;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenvovia.mosque.domain.District;
import com.zenvovia.mosque.domain.Mosque;
import com.zenvovia.mosque.domain.Region;

import java.sql.SQLException;

/**
 * The local database of regions, districts and mosques. Activities reach it through
 * BaseActivity.getHelper().
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "mosques.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Region.class);
			TableUtils.createTable(connectionSource, District.class);
			TableUtils.createTable(connectionSource, Mosque.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The rows are only a copy of the download, so an upgrade starts from empty tables.
		try {
			TableUtils.dropTable(connectionSource, Mosque.class, true);
			TableUtils.dropTable(connectionSource, District.class, true);
			TableUtils.dropTable(connectionSource, Region.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(db, connectionSource);
	}

	// ORMLite's DaoManager keeps one DAO a class, so these calls create each only once.
	public Dao<Region, Integer> getRegionDao() throws SQLException {
		return getDao(Region.class);
	}

	public Dao<District, Integer> getDistrictDao() throws SQLException {
		return getDao(District.class);
	}

	public Dao<Mosque, Integer> getMosqueDao() throws SQLException {
		return getDao(Mosque.class);
	}
}
