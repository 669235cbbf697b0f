/*
 * Reports the licence state as JSON, asking LicenseService again on every call.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.servicedesk.license.LicenseService;

import org.json.JSONObject;

/** User administration: the licence the technicians work under. */
public final class UserAdminUtil {

	private static final UserAdminUtil INSTANCE = new UserAdminUtil();

	private UserAdminUtil() {
	}

	public static UserAdminUtil getInstance() {
		return INSTANCE;
	}

	/** What the licence service grants: whether a licence is held, and its edition if so. */
	public JSONObject getLicenseDetailsJson() {
		String edition = LicenseService.getInstance().getEdition();
		// With no edition, LICENSED is false and EDITION is absent, because putOpt skips a null
		// value. An edition such as MSP gives LICENSED true.
		return new JSONObject().put("LICENSED", edition != null).putOpt("EDITION", edition);
	}
}
