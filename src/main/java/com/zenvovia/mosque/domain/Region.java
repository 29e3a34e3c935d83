/*
 * ORMLite maps this class to the regions table, and District rows point to it through region_id.
 * Being Serializable lets a Region travel whole in an Intent extra.
 */
package com.zenvovia.mosque.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A region of Uzbekistan. created holds the expiry of the imported row, in seconds.
 */
@DatabaseTable(tableName = "regions")
public class Region implements Serializable {

	/**
	 * Assigned by the database on insert, so a Region reads 0 until it is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "name_uz")
	private String nameUz;
	@DatabaseField(columnName = "name_en")
	private String nameEn;
	/**
	 * Measured in seconds, not milliseconds; DataRefreshTest compares it with the current time
	 * divided by 1000.
	 */
	@DatabaseField(columnName = "created")
	private long created;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameUz() {
		return nameUz;
	}

	public void setNameUz(String nameUz) {
		this.nameUz = nameUz;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
