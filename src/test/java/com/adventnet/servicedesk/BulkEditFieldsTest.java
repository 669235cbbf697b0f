/*
 * Renders the bulk-edit form over the shared data and checks the HTML each field type produces. It
 * also checks which pick lists open on No Change and which offer a None choice. The first test
 * edits the data before rendering, to show that statuses and options come from the data rather
 * than from the page.
 */
package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Each field of the data's BulkEditFields as the form renders it. */
class BulkEditFieldsTest extends PageTestBase {

	@Test
	void eachFieldShowsByItsTypeWithTheDataOptions() throws Exception {
		useData(data -> {
			// Status 9, Waiting, is added to the data's Status list, so its option shows that the
			// status pick list is drawn from the data.
			data.getJSONArray("Status").put(new JSONObject().put("id", 9).put("name", "Waiting"));
			// Index 19 is the twentieth BulkEditFields row, which must have an options array.
			// Basement, added to it, must then appear as an option.
			JSONObject floor = data.getJSONArray("BulkEditFields").getJSONObject(19);
			floor.getJSONArray("options").put("Basement");
		});
		signIn("1");
		String html = form("All_Requests");
		assertTrue(html.contains("<option value=\"9\" title='Waiting'>Waiting</option>"));
		assertTrue(html.contains("<option value=\"Basement\" title='Basement'>Basement</option>"));
		// The FIXED and ALLOW inputs carry getNumericAdditionalFieldLength's length and allowText,
		// which are 12 and true for UDF_CHAR1.
		assertTrue(html.contains("id=\"FIXEDWorkOrder_Fields_UDF_CHAR1\" value=\"12\""));
		assertTrue(html.contains("id=\"ALLOWWorkOrder_Fields_UDF_CHAR1\" value=\"true\""));
		assertTrue(html.contains("id=\"FIXEDWorkOrder_Fields_UDF_LONG1\" value=\"5\""));
		assertTrue(html.contains("name=\"WorkOrder_Fields_UDF_LONG1\" class=\"formstyle\"  style=\"width:75%\" validatemethod='isNumeric'"));
		// The double field shows its value with two decimals, as 12.50.
		assertTrue(html.contains("validatemethod='isDouble' onkeyup=\"return checkAllowedDouble(this,'Line');\" value=\"12.50\""));
		assertTrue(html.contains("<input type=\"hidden\" value=\"\" name=\"UDF_DATE1\" id=\"UDF_DATE1\"/>"));
		assertTrue(html.contains("<option value='Wiki'> Wiki </option>"));
		assertTrue(html.contains("<input type='checkbox' value='Phone' id=\"UDF_CHAR5\"  name=\"UDF_CHAR5\" />"));
		assertTrue(html.contains("<input type='radio' value='Day' id=\"UDF_CHAR6\"  name=\"UDF_CHAR6\" checked/>"));
		assertTrue(html.contains("<input type='radio' value='Night' id=\"UDF_CHAR6\"  name=\"UDF_CHAR6\" />"));
	}

	@Test
	void pickListsStartAtNoChangeAndOfferNoneButForStatusAndSite() throws Exception {
		signIn("1");
		// Group 1 captures the field id. Group 2 captures an optional None option with value 0
		// that directly follows No Change, whose value is -1.
		Matcher select = Pattern.compile("id='Bulk_(\\w+)' >\\s*<option value=\"-1\" selected='true'>No Change</option>\\s*(<option value=\"0\">)?")
				.matcher(form("Open_Requests"));
		int lists = 0;
		while (select.find()) {
			lists++;
			boolean none = select.group(2) != null;
			// Status and site must lack None and every other list must have it. The field id is
			// used as the failure message.
			assertEquals(!select.group(1).equals("STATUSID") && !select.group(1).equals("SITEID"), none, select.group(1));
		}
		// The count catches a list that has gone missing or no longer starts at No Change.
		assertEquals(14, lists);
	}
}
