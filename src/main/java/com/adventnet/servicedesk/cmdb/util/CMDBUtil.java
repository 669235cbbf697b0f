/*
 * Answers whether CMDB is on, from the enabled value of the GlobalConfig CMDB category, through
 * one shared instance.
 */
package com.adventnet.servicedesk.cmdb.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import javax.servlet.http.HttpServletRequest;

/** CMDB settings. */
public final class CMDBUtil {

	private static final CMDBUtil INSTANCE = new CMDBUtil();

	private CMDBUtil() {
	}

	public static CMDBUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * The request plays no part in the answer, and a missing value or any text other than true
	 * gives false.
	 */
	public boolean isCMDBEnabled(HttpServletRequest request) {
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("enabled", "CMDB"));
	}
}
