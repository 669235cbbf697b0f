/*
 * Fetches the rendered form and checks a few exact spots in its markup: reqTempIDs echoes the
 * value the page was opened with, and the site help icon sits inside the site cell whether the
 * site is a list or a search box.
 */
package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The mended lines of the page: the reqTempIDs input, the site help icon and its block. */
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
		// The character Â must not appear anywhere in the page.
		assertFalse(list.contains("\u00c2"));
		assertHelpIconInSiteCell(list);
		useData(data -> setConfig(data, "Site", "showSiteListing", "false"));
		String search = form("All_Requests");
		assertTrue(search.contains("id='Bulk_SITEID_siteSearch'"));
		assertHelpIconInSiteCell(search);
	}

	private static void assertHelpIconInSiteCell(String html) {
		// indexOf gives -1 when nothing is found, so cell > 0 fails when the cell is missing. The
		// icon must come after the cell's start and before the first </td> that follows it.
		int cell = html.indexOf("id='Spot_SITEID'");
		int icon = html.indexOf("<span background=\"/images/wo_view_bg.gif\"", cell);
		assertTrue(cell > 0 && icon > cell && icon < html.indexOf("</td>", cell));
	}
}
