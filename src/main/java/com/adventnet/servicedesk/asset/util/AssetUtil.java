/*
 * Holds the asset date format, taken from the GlobalConfig Asset category once at class load, so a
 * later edit of the data does not show here.
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

/** Asset settings. */
public final class AssetUtil {

	/** The date format that asset dates are shown in, read when the class loads. */
	public static String date_format = GlobalConfigUtil.getInstance().getGlobalConfigValue("date_format", "Asset");

	private AssetUtil() {
	}
}
