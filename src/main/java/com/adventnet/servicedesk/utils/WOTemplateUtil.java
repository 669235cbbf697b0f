/*
 * Builds the bulk-edit form's field list from the data's BulkEditFields rows, keeping their order,
 * and resolves each field's choices into FieldDetail's allowed values.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** The request template's fields. */
public final class WOTemplateUtil {

	private static final WOTemplateUtil INSTANCE = new WOTemplateUtil();

	private WOTemplateUtil() {
	}

	public static WOTemplateUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * The fields that can be changed in bulk, in display order. A built-in pick list offers the
	 * rows of the list it names; an additional field offers its own options.
	 */
	public ArrayList getWOBulkEditFields(HttpServletRequest request) {
		JSONObject data = SDDataManager.getInstance().getData();
		JSONArray rows = data.getJSONArray("BulkEditFields");
		ArrayList<FieldDetail> fields = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ArrayList<Object> allowed = null;
			// list names another top-level array of the data, such as Status, and takes precedence
			// over options. getJSONArray throws when that array is missing.
			JSONArray values = row.has("list") ? data.getJSONArray(row.getString("list")) : row.optJSONArray("options");
			// A field with neither list nor options keeps null allowed values, not an empty list.
			if (values != null) {
				allowed = new ArrayList<>();
				for (int v = 0; v < values.length(); v++) {
					Object value = values.get(v);
					// Object rows become CommonListForms. Anything else, such as an option string
					// or a number, becomes its string form.
					allowed.add(value instanceof JSONObject ? new CommonListForm((JSONObject) value) : value.toString());
				}
			}
			// name and type are required and throw when absent. The other keys fall back to an
			// empty string, null or false.
			fields.add(new FieldDetail(row.getString("name"), row.optString("formName"), row.optString("displayName"),
					row.getString("type"), row.opt("value"), row.optBoolean("udf"), allowed));
		}
		return fields;
	}
}
