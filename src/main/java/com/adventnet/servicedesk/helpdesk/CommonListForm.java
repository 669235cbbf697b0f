/*
 * Holds one pick-list entry read from a JSON row, keeping both values as strings.
 */
package com.adventnet.servicedesk.helpdesk;

import org.json.JSONObject;

/** One entry of a pick list: its id and its name. */
public class CommonListForm {

	private final String id;
	private final String name;

	/** Takes a { "id", "name" } row of the data. */
	public CommonListForm(JSONObject row) {
		// optString gives an empty string for a missing key and turns a number such as 9 into "9".
		this.id = row.optString("id");
		this.name = row.optString("name");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
