/*
 * Maps a row of the mosques table, tied to its District by district_id. It is Serializable, so
 * screens pass a whole mosque as the "mosque" extra. The coordinates are kept as text:
 * NearMosquesActivity parses them into doubles for the distance sort and pastes them unchanged
 * into route requests.
 */
package com.zenvovia.mosque.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A mosque of one district. distance and duration are not stored: they hold the texts of the
 * route from the phone that the near mosques screen shows.
 */
@DatabaseTable(tableName = "mosques")
public class Mosque implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "name_uz")
	private String nameUz;
	@DatabaseField(columnName = "name_en")
	private String nameEn;
	@DatabaseField(columnName = "url")
	private String url;
	/**
	 * Kept as text: NearMosquesActivity parses it with Double.parseDouble and also puts it into
	 * the destination of a route request.
	 */
	@DatabaseField(columnName = "latitude")
	private String latitude;
	@DatabaseField(columnName = "longitude")
	private String longitude;
	/**
	 * With foreign = true the column holds the district's id, and MosquesActivity queries on this
	 * column name.
	 */
	@DatabaseField(columnName = "district_id", foreign = true)
	private District district;

	/**
	 * Null until NearMosquesActivity sets them from a successful route response, so a mosque whose
	 * route failed keeps null here.
	 */
	private String distance;
	private String duration;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setDistrict(District district) {
		this.district = district;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
