package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The two mended lines of the page: the reqTempIDs input and the site help icon. */
class PageSlipsTest extends PageTestBase {

	@Test
	void reqTempIDsKeepsTheOpeningValue() throws Exception {
		signIn("1");
		assertTrue(page("reqIDs=101--1&reqTempIDs=7").contains("<input type=\"hidden\" name='reqTempIDs' value='7'>"));
	}

	@Test
	void siteFieldIsFollowedByTheHelpIcon() throws Exception {
		signIn("1");
		String list = form("All_Requests");
		assertTrue(list.contains("id='Bulk_SITEID' >"));
		assertHelpIconInSiteCell(list);
		useData(data -> setConfig(data, "Site", "showSiteListing", "false"));
		String search = form("All_Requests");
		assertTrue(search.contains("id='Bulk_SITEID_siteSearch'"));
		assertHelpIconInSiteCell(search);
	}

	private static void assertHelpIconInSiteCell(String html) {
		int cell = html.indexOf("id='Spot_SITEID'");
		int icon = html.indexOf("<span background=\"/images/wo_view_bg.gif\"", cell);
		assertTrue(cell > 0 && icon > cell && icon < html.indexOf("</td>", cell));
	}
}
