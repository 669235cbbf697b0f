/*
 * Reads the MDH switches from GlobalConfig and two portal lists: the user's portal ids from their
 * Users row, and each portal's type from the data's Portals array, matched against the id
 * MDHPortalFilter binds.
 */
package com.manageengine.mdh;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Multi-help-desk (MDH) settings: the portals and the user's access to them. */
public final class MDHSettings {

	private static final MDHSettings INSTANCE = new MDHSettings();

	private MDHSettings() {
	}

	public static MDHSettings getInstance() {
		return INSTANCE;
	}

	public boolean isMDHSetup() {
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("isMDHSetup", "MDH"));
	}

	public boolean isAssetBuild() {
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("isAssetBuild", "MDH"));
	}

	/** The ids of the portals the signed-in user may use, in the data's order. */
	public List<Long> getAccessiblePortals() {
		List<Long> portals = new ArrayList<>();
		JSONArray ids = ServiceDeskUtil.getInstance().getLoggedInUser().optJSONArray("portals");
		// A user row without portals, or nobody signed in, gives an empty list. The ids keep the
		// data's order, duplicates included.
		for (int i = 0; ids != null && i < ids.length(); i++) {
			portals.add(ids.getLong(i));
		}
		return portals;
	}

	/** True when the portal bound to this request is an IT help desk. */
	public boolean isITHelpdesk() {
		JSONArray portals = SDDataManager.getInstance().getData().getJSONArray("Portals");
		for (int i = 0; i < portals.length(); i++) {
			JSONObject portal = portals.getJSONObject(i);
			// Boxing the row id lets equals compare against an unbound, null value and return
			// false, so an unbound thread or an unknown id is never an IT help desk.
			if (Long.valueOf(portal.getLong("id")).equals(MDHThreadLocal.getHelpdesk())) {
				// The first row with the id decides, even when its type is not IT.
				return "IT".equals(portal.optString("type"));
			}
		}
		return false;
	}
}
