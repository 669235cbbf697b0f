/*
 * Checks what the page reveals of the signed-in user and the licence: the user JSON parsed into
 * parent.sdp_user, the userID script variable, and the licence and MSP flags. The page writes
 * quotes in the user object as \x22, so the first test turns them back into quotes before
 * matching.
 */
package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The signed-in user and the licence, as the page sees them. */
class SignInAndLicenceTest extends PageTestBase {

	@Test
	void signedInTechnician() throws Exception {
		useData(data -> setConfig(data, "Site", "showSiteListing", "false"));
		signIn("2");
		String html = form("All_Requests").replace("\\x22", "\"");
		for (String pair : new String[] { "\"LOGGEDIN_USERID\":2", "\"USERTYPE\":\"Technician\"", "\"LOGINNAME\":\"raj\"", "\"ACCOUNT_ID\":1" }) {
			// [^}]* means each pair must appear inside the object, before its first closing brace.
			assertTrue(html.matches("(?s).*parent\\.sdp_user= JSON\\.parse\\('\\{[^}]*" + pair + ".*"), pair);
		}
		assertTrue(html.contains("var userID = 2;"));
		assertTrue(html.contains("var userLoggedIn = true;"));
		assertTrue(html.contains("&userConfigID=2&"));
		assertTrue(html.contains("\"LICENSE_INFO\":{\"LICENSED\":false}"));
		// User 4's page carries no licence block at all.
		signIn("4");
		assertFalse(form("All_Requests").contains("LICENSE_INFO"));
	}

	@Test
	void nobodySignedIn() throws Exception {
		// With nobody signed in, a numeric USERID parameter is used; an empty value, the word null
		// or a@b (sent as %40) give null.
		String html = page("reqIDs=1--1&USERID=42");
		assertTrue(html.contains("var userLoggedIn = false;"));
		assertTrue(html.contains("var userID = 42;"));
		assertTrue(html.contains("parent.sdp_user= JSON.parse('{}');"));
		for (String userId : new String[] { "", "null", "a%40b" }) {
			assertTrue(page("reqIDs=1--1&USERID=" + userId).contains("var userID = null;"), userId);
		}
	}

	@Test
	void noMspWhateverTheDataSays() throws Exception {
		// Even an MSP edition in the data leaves MSP off, and the MSP script and style sheet are
		// left out.
		useData(data -> data.getJSONObject("GlobalConfig").put("License", new JSONObject().put("edition", "MSP")));
		signIn("1");
		String html = form("All_Requests");
		assertTrue(html.contains("<script>var isMSP = false; </script>"));
		assertTrue(html.contains("\\x22IS_MSP\\x22:false"));
		assertFalse(html.contains("msputils.js"));
		assertFalse(html.contains("sdmspstyle.css"));
	}
}
