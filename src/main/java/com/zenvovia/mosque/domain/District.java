/*
 * ORMLite maps this class to the districts table, and each row points to its Region through
 * region_id. Being Serializable, a whole District can go into an Intent extra, which is how
 * MosquesActivity receives it.
 */
package com.zenvovia.mosque.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A district of one region. created holds the expiry of the imported row, in seconds.
 */
@DatabaseTable(tableName = "districts")
public class District implements Serializable {

	/**
	 * The database assigns the id on insert; MosquesActivity uses it to select this district's
	 * mosques.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "name_uz")
	private String nameUz;
	@DatabaseField(columnName = "name_en")
	private String nameEn;
	@DatabaseField(columnName = "created")
	private long created;
	@DatabaseField(columnName = "region_id", foreign = true)
	private Region region;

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

	public void setRegion(Region region) {
		this.region = region;
	}
}
