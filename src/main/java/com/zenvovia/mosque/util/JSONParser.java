package com.zenvovia.mosque.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParser {

	/**
	 * Downloads the body at url and parses it as one JSON object. A failed download ends in a
	 * JSONException too, so callers handle both in one place.
	 */
	public JSONObject getJSONFromUrl(String url) throws JSONException {
		StringBuilder json = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					json.append(line).append('\n');
				}
				reader.close();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new JSONException("Cannot download " + url + ": " + e);
		}
		return new JSONObject(json.toString());
	}
}
