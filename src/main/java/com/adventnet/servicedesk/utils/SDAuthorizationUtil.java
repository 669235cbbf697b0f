/*
 * Checks a permission against the permissions array in the signed-in user's data row.
 */
package com.adventnet.servicedesk.utils;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;

/** Tells what the signed-in user may do. */
public final class SDAuthorizationUtil {

	private static final SDAuthorizationUtil INSTANCE = new SDAuthorizationUtil();

	private SDAuthorizationUtil() {
	}

	public static SDAuthorizationUtil getInstance() {
		return INSTANCE;
	}

	/** True when the signed-in user holds the permission. */
	public boolean isUserPermitted(HttpServletRequest request, String permission) {
		// The request plays no part. With nobody signed in the row is empty, permissions is null,
		// and every check is false. A match needs exact string equality.
		JSONArray permissions = ServiceDeskUtil.getInstance().getLoggedInUser().optJSONArray("permissions");
		return permissions != null && permissions.toList().contains(permission);
	}
}
