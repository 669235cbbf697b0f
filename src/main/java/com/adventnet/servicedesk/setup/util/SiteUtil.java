/*
 * Builds a JSON map from the data's Site rows, from the id of each site that has a refer key to
 * that key's value.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

/** Site settings. */
public final class SiteUtil {

	private static final SiteUtil INSTANCE = new SiteUtil();

	private SiteUtil() {
	}

	public static SiteUtil getInstance() {
		return INSTANCE;
	}

	/** Site → the site whose settings it uses, for the sites that refer to another. */
	public JSONObject getSiteReferModel() {
		JSONObject model = new JSONObject();
		JSONArray sites = SDDataManager.getInstance().getData().getJSONArray("Site");
		for (int i = 0; i < sites.length(); i++) {
			JSONObject site = sites.getJSONObject(i);
			// Sites without refer are left out, so a lookup for them misses. With duplicate ids,
			// the last row's refer is kept, because put overwrites.
			if (site.has("refer")) {
				model.put(site.optString("id"), site.get("refer"));
			}
		}
		return model;
	}
}
