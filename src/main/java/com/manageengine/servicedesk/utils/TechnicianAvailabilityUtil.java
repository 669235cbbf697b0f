/*
 * Reads the markingEnabled value of the GlobalConfig TechnicianAvailability category as a boolean.
 */
package com.manageengine.servicedesk.utils;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

/** Technician availability settings. */
public final class TechnicianAvailabilityUtil {

	private static final TechnicianAvailabilityUtil INSTANCE = new TechnicianAvailabilityUtil();

	private TechnicianAvailabilityUtil() {
	}

	public static TechnicianAvailabilityUtil getInstance() {
		return INSTANCE;
	}

	/** Whether technicians mark themselves available, so pick lists can show who is online. */
	public Boolean isTechAvailabilityMarkingEnabled() {
		// Boxed but never null: an unset value, or any text other than true in any letter case,
		// gives false.
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("markingEnabled", "TechnicianAvailability"));
	}
}
