/*
 * Turns data rows into pick-list entries for the request pages and finds a status id by name,
 * reading the data afresh on each call.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** Pick-list helpers of the request pages. */
public final class HdServiceDeskUtil {

	private static final HdServiceDeskUtil INSTANCE = new HdServiceDeskUtil();

	private HdServiceDeskUtil() {
	}

	public static HdServiceDeskUtil getInstance() {
		return INSTANCE;
	}

	/** Turns { "id", "name" } rows into CommonListForms and sets them as the request attribute name. */
	public static ArrayList getAsArrayList(JSONArray rows, HttpServletRequest request, String name) {
		ArrayList<CommonListForm> list = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			// getJSONObject throws when a row is not an object, so one bad row fails the whole
			// list.
			list.add(new CommonListForm(rows.getJSONObject(i)));
		}
		request.setAttribute(name, list);
		return list;
	}

	/** The id of the status so named, or null when there is none. */
	public Long getStatusID(String statusName) {
		JSONArray statuses = SDDataManager.getInstance().getData().getJSONArray("Status");
		for (int i = 0; i < statuses.length(); i++) {
			JSONObject status = statuses.getJSONObject(i);
			// Names are compared exactly and case-sensitively, and with duplicate names the first
			// row wins. A row with id 9 and name Waiting makes getStatusID("Waiting") return 9.
			if (statusName.equals(status.optString("name"))) {
				return status.getLong("id");
			}
		}
		return null;
	}
}
