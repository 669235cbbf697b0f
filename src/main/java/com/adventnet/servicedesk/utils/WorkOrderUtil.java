/*
 * Shapes data arrays into the JSON models the request pages look up by id: priorities, the
 * impact-urgency matrix, the nested category tree, technicians by site and by group, and
 * technician names. Each method rereads the data and no state is kept. techOverridePriority is
 * returned as the raw string, while isCloseCommentsMandatory is parsed.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

/** The request pages' models: priorities, category tree, sites, groups and technicians. */
public final class WorkOrderUtil {

	private static final WorkOrderUtil INSTANCE = new WorkOrderUtil();

	private WorkOrderUtil() {
	}

	public static WorkOrderUtil getInstance() {
		return INSTANCE;
	}

	/** The priorities as { "id", "name" } rows. */
	public JSONArray priorityDefinition() {
		// The parsed array is returned as it is. Because getData builds a new object on every
		// call, changing it affects no other caller.
		return SDDataManager.getInstance().getData().getJSONArray("Priority");
	}

	/** The priority matrix as rows { id: "impact_urgency", name: priority }. */
	public JSONArray getPriorityMatrix() {
		JSONArray matrix = SDDataManager.getInstance().getData().getJSONArray("PriorityMatrix");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < matrix.length(); i++) {
			JSONObject cell = matrix.getJSONObject(i);
			// Impact 2, urgency 3 and priority 4 give { id: "2_3", name: "4" }. A missing key
			// shows as the text null, because opt returns null and string conversion writes it
			// out.
			rows.put(new JSONObject().put("id", cell.opt("impact") + "_" + cell.opt("urgency"))
					.put("name", String.valueOf(cell.opt("priority"))));
		}
		return rows;
	}

	/** Category → subcategory → item, each level keyed by id with the names beside. */
	public JSONObject getCSIModel() {
		// Subcategories nest under categories, and every level below that nests under items,
		// because byId passes items for each deeper level.
		return byId(SDDataManager.getInstance().getData().getJSONArray("Category"), "subcategories");
	}

	/** Keys each row by its id, with its name and, under child, its children keyed the same way. */
	private JSONObject byId(JSONArray rows, String child) {
		JSONObject model = new JSONObject();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			JSONObject node = new JSONObject().put("name", row.optString("name"));
			if (row.has(child)) {
				node.put(child, byId(row.getJSONArray(child), "items"));
			}
			model.put(row.optString("id"), node);
		}
		return model;
	}

	/** Site → the technicians of that site. */
	public JSONObject getSiteTechModel() {
		JSONObject model = new JSONObject();
		JSONArray users = SDDataManager.getInstance().getData().getJSONArray("Users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			// Only Technician rows count, and append gathers ids per site, so technicians 2 and 7
			// of site 1 give { "1": [2, 7] }.
			if ("Technician".equals(user.optString("userType"))) {
				model.append(user.optString("site"), user.getLong("id"));
			}
		}
		return model;
	}

	/** Group → the technicians of that group. */
	public JSONObject getGroupTechModel() {
		JSONObject model = new JSONObject();
		JSONArray groups = SDDataManager.getInstance().getData().getJSONArray("SupportGroup");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.getJSONObject(i);
			// The technicians array is stored as the data gives it. A group without one throws
			// from getJSONArray.
			model.put(group.optString("id"), group.getJSONArray("technicians"));
		}
		return model;
	}

	/** Technician id → login name. */
	public JSONObject getTechID_NameModel() {
		JSONObject model = new JSONObject();
		JSONArray users = SDDataManager.getInstance().getData().getJSONArray("Users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if ("Technician".equals(user.optString("userType"))) {
				// The key is the id read as a string. With a duplicate id, the last login name is
				// kept.
				model.put(user.optString("id"), user.optString("loginName"));
			}
		}
		return model;
	}

	/** "true" when technicians may set the priority themselves instead of the matrix. */
	public String getTechOverridePriority() {
		return GlobalConfigUtil.getInstance().getGlobalConfigValue("techOverridePriority", "Priority");
	}

	public Boolean isCloseCommentsMandatory() {
		// Boxed but never null: an unset value gives false.
		return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("mandatory", "CloseComments"));
	}

	/** "length,allowText" of the additional field so named. */
	public Object getNumericAdditionalFieldLength(String udfName, String displayName) {
		JSONArray fields = SDDataManager.getInstance().getData().getJSONArray("BulkEditFields");
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			if (udfName.equals(field.optString("name"))) {
				return field.optString("length") + "," + field.optBoolean("allowText");
			}
		}
		return ",false";
	}
}
