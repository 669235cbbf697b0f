/*
 * Looks up one string in the data's GlobalConfig object, by category first and then parameter. The
 * other settings classes read their switches through it and parse the string as a boolean where
 * they need one.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import org.json.JSONObject;

/** Reads the GlobalConfig settings: one string value per category and parameter. */
public final class GlobalConfigUtil {

	private static final GlobalConfigUtil INSTANCE = new GlobalConfigUtil();

	private GlobalConfigUtil() {
	}

	public static GlobalConfigUtil getInstance() {
		return INSTANCE;
	}

	/** The value of the parameter in the category, or null when either is not set. */
	public String getGlobalConfigValue(String parameter, String category) {
		JSONObject config = SDDataManager.getInstance().getData().optJSONObject("GlobalConfig");
		JSONObject section = config == null ? null : config.optJSONObject(category);
		// The null default keeps a missing parameter null rather than empty, so callers using
		// Boolean.parseBoolean read it as false.
		return section == null ? null : section.optString(parameter, null);
	}
}
