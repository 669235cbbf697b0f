/*
 * Renders the bulk-edit form over HTTP as different users and with edited data, then checks by
 * substring which field markup appears. Each test signs in first, because the sign-in setting is a
 * system property that PageTestBase clears after every test. useData edits a copy of the data, so
 * it must run before the fetch whose output it should change. The assertions match exact markup,
 * so any change to spacing or quoting in the page breaks them.
 */
package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Which fields the form shows, and how, by user, view and settings. */
class BulkEditRulesTest extends PageTestBase {

	@Test
	void assigningNeedsThePermission() throws Exception {
		// The test expects user 3 to lack the permission to assign, so the group, technician and
		// site fields are absent.
		signIn("3");
		String html = form("All_Requests");
		assertFalse(html.contains("id='Bulk_GROUPID'"));
		assertFalse(html.contains("id='Bulk_TECHNICIANID'"));
		assertFalse(html.contains("id='Bulk_SITEID'"));
		assertFalse(html.contains("Assign To"));
		// A positive check, so the negative ones above cannot pass merely because the page failed
		// to render.
		assertTrue(html.contains("Bulk_CATEGORYID"));
	}

	@Test
	void serviceRequestsViewHidesAdditionalFields() throws Exception {
		signIn("1");
		String html = form("Service_Requests");
		assertFalse(html.contains("Spot_UDF_"));
		assertFalse(html.contains("Additional Fields"));
		// The same user does get the block in All_Requests, so its absence above comes from the
		// view and not from the user.
		assertTrue(form("All_Requests").contains("Additional Fields"));
	}

	@Test
	void serviceShowsOnlyInOtherViews() throws Exception {
		signIn("1");
		// With no globalView at all the service field is absent too; of the views tried, only
		// Open_Requests shows it.
		assertFalse(page("reqIDs=101--1").contains("Bulk_SERVICE"));
		assertFalse(form("All_Requests").contains("Bulk_SERVICE"));
		assertFalse(form("Service_Requests").contains("Bulk_SERVICE"));
		assertTrue(form("Open_Requests").contains("Bulk_SERVICE"));
	}

	@Test
	void statusCarriesTheReasonAndClosedRulesInAllRequests() throws Exception {
		signIn("1");
		String all = form("All_Requests");
		// These hidden inputs tell the page's scripts that a status-change reason is mandatory and
		// which status id counts as closed.
		assertTrue(all.contains("<input type=\"hidden\" id=\"Bulk_ReasonMand\" value=\"true\" >"));
		assertTrue(all.contains("<input type=\"hidden\" id=\"closedStatus\" value=\"4\">"));
		String open = form("Open_Requests");
		assertFalse(open.contains("Bulk_ReasonMand"));
		assertFalse(open.contains("closedStatus"));
		// Making the reason optional removes both inputs, even though close comments are made
		// mandatory here.
		useData(data -> {
			setConfig(data, "StatusChangeReason", "mandatory", "false");
			setConfig(data, "CloseComments", "mandatory", "true");
		});
		String optional = form("All_Requests");
		assertFalse(optional.contains("Bulk_ReasonMand"));
		assertFalse(optional.contains("closedStatus"));
	}

	@Test
	void priorityIsLockedUnlessTechniciansMayOverride() throws Exception {
		signIn("1");
		assertTrue(form("All_Requests").contains("<div id='Priority_Phrase'>-</div>"));
		// Upper case TRUE here and lower case true in BulkEditScriptsTest are both expected to
		// enable the override.
		useData(data -> setConfig(data, "Priority", "techOverridePriority", "TRUE"));
		String html = form("All_Requests");
		assertFalse(html.contains("Priority_Phrase"));
		assertTrue(html.contains("<select name=\"priority\" class='formstyle'  style=\"width:75%\" id='Bulk_PRIORITYID' >"));
	}

	@Test
	void siteIsSearchedForWhenListingIsOff() throws Exception {
		signIn("1");
		useData(data -> setConfig(data, "Site", "showSiteListing", "false"));
		String html = form("All_Requests");
		// With listing off, the site id moves to a hidden input preset to -1 and a search box
		// shows No Change; the select form, ending in id='Bulk_SITEID' >, must be gone.
		assertTrue(html.contains("<input type=\"hidden\" value=\"-1\" name='siteID' id=\"Bulk_SITEID\" >"));
		assertTrue(html.contains("id='Bulk_SITEID_siteSearch' value='No Change'"));
		assertFalse(html.contains("id='Bulk_SITEID' >"));
	}
}
