/*
 * Gathers what the pages need about the user and the installation. getLoggedInUser matches the
 * credential's user id against the data's Users rows, and getSDPObject, isUserContainsRole and
 * SDAuthorizationUtil all build on that row. The installation details come from the licence
 * service and the data. The switches read GlobalConfig categories and are false when unset. Each
 * call rereads the data, so nothing is cached between calls.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.license.LicenseService;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.manageengine.mdh.MDHSettings;

import java.awt.ComponentOrientation;
import java.text.DecimalFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** The signed-in user, the installation's details and its switches. */
public final class ServiceDeskUtil {

	private static final ServiceDeskUtil INSTANCE = new ServiceDeskUtil();

	private ServiceDeskUtil() {
	}

	public static ServiceDeskUtil getInstance() {
		return INSTANCE;
	}

	public static SDAuthorizationUtil getSDAuthorizationUtil() {
		return SDAuthorizationUtil.getInstance();
	}

	/** The id of the user signed in on this request, or null. */
	public Long getUserId() {
		// A null credential gives null here, which getLoggedInUser turns into an empty row.
		Credential credential = AuthUtil.getUserCredential();
		return credential == null ? null : credential.getUserId();
	}

	/** The data's row of the signed-in user; empty when nobody is signed in. */
	public JSONObject getLoggedInUser() {
		Long userId = getUserId();
		JSONArray users = SDDataManager.getInstance().getData().getJSONArray("Users");
		// The null check sits in the loop condition, so with nobody signed in the loop never runs
		// and the empty object is returned. The first row with a matching id wins.
		for (int i = 0; userId != null && i < users.length(); i++) {
			// userId is unboxed for the comparison, so ids compare by value: user 1 matches the
			// row whose id is 1.
			if (userId == users.getJSONObject(i).getLong("id")) {
				return users.getJSONObject(i);
			}
		}
		return new JSONObject();
	}

	/** What the client knows of the signed-in user; empty when nobody is signed in. */
	public JSONObject getSDPObject(HttpServletRequest request) {
		JSONObject user = getLoggedInUser();
		JSONObject sdpUser = new JSONObject();
		// A missing id marks the empty row of nobody signed in, and the result then stays empty. A
		// row that has an id but no accountId throws from getLong.
		if (user.has("id")) {
			Locale locale = ResourcesUtil.getInstance().getLocale(request);
			// DIRECTION follows the locale's script: an Arabic or Hebrew locale gives rtl, and
			// most others give ltr.
			sdpUser.put("LOGGEDIN_USERID", user.getLong("id")).put("USERTYPE", user.optString("userType"))
					.put("LOGINNAME", user.optString("loginName")).put("ACCOUNT_ID", user.getLong("accountId"))
					.put("LOCALE", locale.toString())
					.put("DIRECTION", ComponentOrientation.getOrientation(locale).isLeftToRight() ? "ltr" : "rtl");
		}
		return sdpUser;
	}

	/** What the client knows of the installation. */
	public JSONObject getSDPDetails(HttpServletRequest request) {
		// IS_MSP is true only for the MSP edition. A missing buildNumber leaves BUILD_NUMBER out,
		// because put with a null value removes the key.
		return new JSONObject().put("IS_MSP", isMSPLicense())
				.put("BUILD_NUMBER", SDDataManager.getInstance().getBuildNumber());
	}

	public boolean isUserContainsRole(String role) {
		JSONArray roles = getLoggedInUser().optJSONArray("roles");
		// An exact string match against the roles array. No array, or nobody signed in, gives
		// false.
		return roles != null && roles.toList().contains(role);
	}

	/** True only when the licence grants the MSP edition. */
	public boolean isMSPLicense() {
		return "MSP".equals(LicenseService.getInstance().getEdition());
	}

	public boolean isModuleEnabled(String module) {
		// The module name is the parameter looked up in the Module category, so
		// isModuleEnabled("Asset") reads the Asset value of Module.
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue(module, "Module"));
	}

	public boolean isDCSettingsEnabled() {
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("enabled", "DCSettings"));
	}

	public boolean isAssetBuild() {
		// Delegates to MDHSettings, which reads isAssetBuild in the MDH category.
		return MDHSettings.getInstance().isAssetBuild();
	}

	/** Site → the support groups of that site. */
	public JSONObject getSiteGroupModel() {
		JSONObject model = new JSONObject();
		JSONArray groups = SDDataManager.getInstance().getData().getJSONArray("SupportGroup");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.getJSONObject(i);
			// append builds one array per site, so groups 3 and 4 of site 1 give { "1": [3, 4] }.
			// A group without an id throws from getLong.
			model.append(group.optString("site"), group.getLong("id"));
		}
		return model;
	}

	/** Whether sites are picked from a list rather than searched for. */
	public boolean showSiteListing() {
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("showSiteListing", "Site"));
	}

	public String getNumberInDecimalFormat(double number) {
		// Always two decimals: 12.5 gives "12.50". The default locale decides the decimal sign.
		return new DecimalFormat("0.00").format(number);
	}
}
