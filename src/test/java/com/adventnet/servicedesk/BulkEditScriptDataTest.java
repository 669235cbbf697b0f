/*
 * Checks the JavaScript values that the server writes into the form: priority names and matrix,
 * the site, group and technician models, the category tree, the portal, setup flags, the DC script
 * include and the client log level. Each expectation is a literal substring of the rendered page,
 * so the ids and names depend on the data the server loads. Tests that edit the data call useData
 * before fetching, and the edit lasts only for that test because PageTestBase clears the setting
 * afterwards.
 */
package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The data the page hands its scripts. */
class BulkEditScriptDataTest extends PageTestBase {

	@Test
	void prioritiesAndMatrixComeFromTheData() throws Exception {
		// useData and signIn only set properties that are read per request, so either may come
		// first as long as both precede the fetch.
		useData(data -> {
			// The element at index 2 of Priority is expected to hold id 3, so the rename shows as
			// priorityArray["3"] = "Critical".
			data.getJSONArray("Priority").getJSONObject(2).put("name", "Critical");
			// Entry 8 of the matrix is expected to be the 3_3 cell: setting its priority to 1
			// shows as priMatrixArray["3_3"] = "1", while the untouched 2_3 cell keeps 3.
			data.getJSONArray("PriorityMatrix").getJSONObject(8).put("priority", 1);
		});
		signIn("1");
		String html = form("All_Requests");
		assertTrue(html.contains("priorityArray[\"3\"] = \"Critical\";"));
		assertTrue(html.contains("priMatrixArray[\"2_3\"] = \"3\";"));
		assertTrue(html.contains("priMatrixArray[\"3_3\"] = \"1\";"));
	}

	@Test
	void siteGroupTechnicianAndCategoryModels() throws Exception {
		signIn("1");
		String html = form("All_Requests");
		// The maps are keyed by id strings. Site 1 has technicians 1 and 2 and site 2 has
		// technician 3, the same sets BulkEditScriptsTest's filtering expects.
		assertTrue(html.contains("siteTechModel = new SiteTechModel({\"1\":[1,2],\"2\":[3]});"));
		assertTrue(html.contains("siteGrpModel = new SiteGroupModel({\"1\":[1],\"2\":[2]});"));
		assertTrue(html.contains("grpTechModel = new GroupTechModel({\"1\":[1,2],\"2\":[2,3]});"));
		assertTrue(html.contains("techID_NameModel = new GroupTechModel({\"1\":\"jane\",\"2\":\"raj\",\"3\":\"lee\"});"));
		assertTrue(html.contains("siteRefModel = new SiteReferModel({\"2\":1});"));
		assertTrue(html.contains("var grpTech = new GroupTechModel({\"1\":[1,2],\"2\":[2,3]});"));
		// The regex matches the whole page and keeps the lazily matched text between new CSIModel(
		// and ); //NO OUTPUTENCODING. If the call is missing, replaceAll leaves the whole page and
		// parsing it throws. similar compares without regard to key order.
		JSONObject csi = new JSONObject(html.replaceAll("(?s).*new CSIModel\\((.*?)\\); //NO OUTPUTENCODING.*", "$1"));
		assertTrue(csi.similar(new JSONObject("{'1':{'name':'Hardware','subcategories':{"
				+ "'11':{'name':'Laptop','items':{'111':{'name':'Battery'},'112':{'name':'Screen'}}},"
				+ "'12':{'name':'Printer','items':{'121':{'name':'Paper Jam'}}}}},"
				+ "'2':{'name':'Software','subcategories':{'21':{'name':'Office Suite','items':{'211':{'name':'Install'},'212':{'name':'Licence'}}}}}}")));
	}

	@Test
	void portalIsTheOneTheRequestNamesElseTheUsersFirst() throws Exception {
		signIn("1");
		String first = form("All_Requests");
		// With no header, cookie or parameter, portal 1 is used and the page marks itself as the
		// IT help desk.
		assertTrue(first.contains("PORTALID :  1;"));
		assertTrue(first.contains("var isIThelpdesk = \"true\";"));
		// A PORTALID header wins over both the cookie and the query parameter, and portal 2 turns
		// isIThelpdesk to false.
		String header = send("GET", "/BulkEditRequest.do?reqIDs=1--1&PORTALID=1", null,
				HttpRequest.newBuilder().header("PORTALID", "2").header("Cookie", "PORTALID=1")).body();
		assertTrue(header.contains("PORTALID :  2;"));
		assertTrue(header.contains("var isIThelpdesk = \"false\";"));
		// Without the header, the cookie wins over the query parameter.
		String cookie = send("GET", "/BulkEditRequest.do?reqIDs=1--1&PORTALID=1", null,
				HttpRequest.newBuilder().header("Cookie", "PORTALID=2")).body();
		assertTrue(cookie.contains("PORTALID :  2;"));
		assertTrue(page("reqIDs=1--1&PORTALID=2").contains("PORTALID :  2;"));
		// A parameter that is not a plain id is refused and portal 1 is used instead.
		assertTrue(page("reqIDs=1--1&PORTALID=2;alert(1)").contains("PORTALID :  1;"));
		signIn(null);
		// With nobody signed in, no portal is chosen and null is written.
		assertTrue(page("reqIDs=1--1").contains("PORTALID :  null;"));
	}

	@Test
	void mdhSetupAndEsmDirectory() throws Exception {
		signIn("2");
		assertTrue(form("All_Requests").contains("var forwardfrom = \"ESM\";"));
		// With the setting off, user 2's page still reports true while user 3 below gets false, so
		// the value depends on the user as well as on the setting; forwardfrom is emptied.
		useData(data -> setConfig(data, "MDH", "isMDHSetup", "false"));
		String twoPortals = form("All_Requests");
		assertTrue(twoPortals.contains("var isMDHSetup = \"true\";"));
		assertTrue(twoPortals.contains("var forwardfrom = \"\";"));
		signIn("3");
		assertTrue(form("All_Requests").contains("var isMDHSetup = \"false\";"));
	}

	@Test
	void dcScriptNeedsAssetsAndDcOutsideTheAssetBuild() throws Exception {
		signIn("1");
		String dc = "/scripts/dcIntegrationUtils.js";
		// The DC script is left out with the shipped data, added once DCSettings is enabled, and
		// dropped again when the Assets module is off or in the asset build.
		assertFalse(form("All_Requests").contains(dc));
		useData(data -> setConfig(data, "DCSettings", "enabled", "true"));
		assertTrue(form("All_Requests").contains(dc));
		// Each useData starts again from the shipped file, so DC has to be enabled again alongside
		// the second change.
		useData(data -> {
			setConfig(data, "DCSettings", "enabled", "true");
			setConfig(data, "Module", "Assets", "false");
		});
		assertFalse(form("All_Requests").contains(dc));
		useData(data -> {
			setConfig(data, "DCSettings", "enabled", "true");
			setConfig(data, "MDH", "isAssetBuild", "true");
		});
		String assetBuild = form("All_Requests");
		assertFalse(assetBuild.contains(dc));
		assertFalse(assetBuild.contains("window.addEventListener('focus'"));
	}

	@Test
	void clientLoggerLevelFollowsTheLoggingSetUp() throws Exception {
		// The server runs in this JVM and the page reads the root logger's level, so setting it
		// here changes the page. finally restores the level so later tests are unaffected.
		Logger root = Logger.getLogger("");
		Level level = root.getLevel();
		root.setLevel(Level.WARNING);
		try {
			assertTrue(page("reqIDs=1--1").contains("var curLevStr = 'WARNING';"));
		} finally {
			root.setLevel(level);
		}
		// If the root had no level, the concatenation gives 'null' and that is what is expected.
		assertTrue(page("reqIDs=1--1").contains("var curLevStr = '" + level + "';"));
	}
}
