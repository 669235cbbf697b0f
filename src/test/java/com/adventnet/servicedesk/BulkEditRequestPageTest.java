/*
 * Sends requests to the running server and checks four cases: the form for several requests, the
 * singular heading for one, the script that Save gets back, and a refused method. The cases follow
 * BulkEditRequestAction: with reqIDs present the page draws the form, and without it the page
 * closes the window.
 */
package com.adventnet.servicedesk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The page as the server serves it: the form, the heading, Save's answer and the refused method. */
class BulkEditRequestPageTest extends PageTestBase {

	@Test
	void formForSeveralRequests() throws Exception {
		signIn("1");
		// Each reqIDs entry joins an id and a suffix with --, and the heading lists only the ids:
		// 101, 102 and 103.
		HttpResponse<String> response = send("GET", "/BulkEditRequest.do?reqIDs=101--1,102--1,103--2&globalView=All_Requests",
				null, HttpRequest.newBuilder());
		String html = response.body();
		assertEquals(200, response.statusCode());
		assertTrue(html.contains("<title>Help Desk </title>"));
		assertTrue(html.contains("Editing Requests 101, 102, 103"));
		assertTrue(html.contains("<a href=\"javascript:window.close()\" c>Close</a>"));
		// The form action may carry a ;jsessionid path parameter, so the pattern accepts either ;
		// or the closing quote after .do.
		assertTrue(Pattern.compile("<form name=\"BulkEditRequestForm\" method=\"post\" action=\"/BulkEditRequest\\.do[;\"]").matcher(html).find());
		// Every pick list and every additional field type must appear, including the date picker,
		// the multi-select, the checkboxes and the radio buttons.
		for (String field : new String[] { "Bulk_REQUESTTYPEID", "Bulk_STATUSID", "Bulk_MODEID", "Bulk_LEVELID", "Bulk_IMPACTID",
				"Bulk_URGENCYID", "Bulk_PRIORITYID", "Bulk_CATEGORYID", "Bulk_SITEID", "Bulk_SUBCATEGORYID", "Bulk_GROUPID",
				"Bulk_ITEMID", "Bulk_TECHNICIANID", "name=\"WorkOrder_Fields_UDF_CHAR1\"", "name=\"WorkOrder_Fields_UDF_LONG1\"",
				"name=\"WorkOrder_Fields_UDF_DOUBLE1\"", "<textarea name=\"WorkOrder_Fields_UDF_CHAR2\"", "id=\"UDF_DATE1_Display\"",
				"id='Bulk_UDF_CHAR3'", "id=\"UDF_CHAR4\" multiple", "type='checkbox' value='Desktop'", "type='radio' value='Day'" }) {
			assertTrue(html.contains(field), field);
		}
		assertTrue(html.contains("<textarea name=\"memo\" rows=\"5\" id=\"Bulk_Reason\""));
		assertTrue(html.contains("<input type=\"submit\" name=\"bulkUpdateButton\" value=\"Save\""));
		assertTrue(html.contains("<input type=\"button\" name=\"cancel\" value=\"Cancel\""));
	}

	@Test
	void formForOneRequest() throws Exception {
		signIn("1");
		String html = page("reqIDs=101--1&globalView=All_Requests");
		// One id gives the singular heading, which ends the line, and the plural must not appear
		// at all.
		assertTrue(html.contains("Editing Request 101\n"));
		assertFalse(html.contains("Editing Requests"));
	}

	@Test
	void saveSendsTheOpenerBackAndCloses() throws Exception {
		signIn("1");
		// With no reqIDs the answer is the closing script and no form. An empty parentView sends
		// the opener back to the list view, keeping its PORTALID.
		String list = send("POST", "/BulkEditRequest.do", "FROM=INLINE&parentView=&memo=done", HttpRequest.newBuilder()).body();
		assertTrue(list.contains("top.window.opener.sdpAjaxUrlHandler('/WOListView.do?PORTALID='+PORTALID);"));
		assertTrue(list.contains("window.close();"));
		assertFalse(list.contains("<form"));
		// parentView advancedsearch sends the opener to advanced search instead, and never to the
		// list view.
		String search = send("POST", "/BulkEditRequest.do", "FROM=INLINE&parentView=advancedsearch", HttpRequest.newBuilder()).body();
		assertTrue(search.contains("top.window.opener.location.assign('/WOAdvancedSearch.do?fromListView=true&PORTALID=' + PORTALID);"));
		assertFalse(search.contains("/WOListView.do"));
	}

	@Test
	void otherMethodsAreRefused() throws Exception {
		// A PUT sent straight to the JSP is answered with 405, because JSPs accept only GET, POST
		// and HEAD.
		assertEquals(405, send("PUT", "/workorder/BulkEditRequest.jsp", "", HttpRequest.newBuilder()).statusCode());
	}
}
