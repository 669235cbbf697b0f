/*
 * Loads the form in HtmlUnit, a headless browser that runs the page's scripts, and drives selects,
 * inputs and the save button. It checks cascading category and assignment lists, priority from
 * impact and urgency, validation on save, the site help dialog and the date picker. Each test gets
 * a fresh WebClient and alert list. openBrowser signs in user 1 before any page loads, and tests
 * that edit data call useData before form() so that the server renders with the edit. Script
 * errors and failing statuses are tolerated, so a broken related script or resource does not by
 * itself fail a test.
 */
package com.adventnet.servicedesk;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The form's scripts as a browser runs them, against the started server. */
class BulkEditScriptsTest extends PageTestBase {

	/**
	 * JUnit creates a new instance for each test method, so every test starts with a new browser
	 * and an empty alert list.
	 */
	private final WebClient browser = new WebClient();
	/**
	 * Alert texts are collected in order; saveAlertsTheFirstRefusedFieldAndStays compares the
	 * whole list.
	 */
	private final List<String> alerts = new ArrayList<>();

	@BeforeEach
	void openBrowser() {
		// The larger product's scripts and functions are missing; their errors are not the form's.
		browser.getOptions().setThrowExceptionOnScriptError(false);
		// Resources that fail to load must not stop the page from loading.
		browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
		browser.setAlertHandler(new CollectingAlertHandler(alerts));
		signIn("1");
	}

	@AfterEach
	void closeBrowser() {
		browser.close();
	}

	private HtmlPage form() throws Exception {
		// Two requests in All_Requests, where PageTestBase.form fetches three.
		return browser.getPage(BASE + "/BulkEditRequest.do?reqIDs=101--1,102--1&globalView=All_Requests");
	}

	private static HtmlSelect select(HtmlPage page, String id, String value) {
		HtmlSelect list = page.getHtmlElementById(id);
		// The tests rely on this selection running the list's change handlers, which refill the
		// dependent lists.
		list.setSelectedAttribute(value, true);
		return list;
	}

	/** The list's options as "value:text", after the No Change and None ones. */
	private static String offered(HtmlPage page, String id) {
		HtmlSelect list = page.getHtmlElementById(id);
		// The list must be back on No Change (-1), so a refill has to reset the selection as well.
		assertEquals("-1", list.getSelectedOptions().get(0).getValueAttribute());
		// skip(2) drops the No Change and None options, which are expected first; a list holding
		// nothing else gives an empty string.
		return list.getOptions().stream().skip(2).map(o -> o.getValueAttribute() + ":" + o.getText()).collect(joining(", "));
	}

	@Test
	void categoryFillsSubcategoriesAndSubcategoryItems() throws Exception {
		HtmlPage page = form();
		select(page, "Bulk_CATEGORYID", "1");
		assertEquals("11:Laptop, 12:Printer", offered(page, "Bulk_SUBCATEGORYID"));
		select(page, "Bulk_SUBCATEGORYID", "11");
		assertEquals("111:Battery, 112:Screen", offered(page, "Bulk_ITEMID"));
		// Moving from category 1 to category 2 must refill the subcategories and also empty the
		// items that subcategory 11 had filled.
		select(page, "Bulk_CATEGORYID", "2");
		assertEquals("21:Office Suite", offered(page, "Bulk_SUBCATEGORYID"));
		assertEquals("", offered(page, "Bulk_ITEMID"));
	}

	@Test
	void siteNarrowsGroupsAndGroupGivesTechnicians() throws Exception {
		HtmlPage page = form();
		assertEquals("1:jane, 2:raj, 3:lee", offered(page, "Bulk_TECHNICIANID"));
		// Site 2 leaves only group 1 and technician 3.
		select(page, "Bulk_SITEID", "2");
		assertEquals("1:Network", offered(page, "Bulk_GROUPID"));
		assertEquals("3:lee", offered(page, "Bulk_TECHNICIANID"));
		// Group 1 then offers its technicians 1 and 2, as grpTechModel lists them, although site 2
		// alone gave only technician 3.
		select(page, "Bulk_GROUPID", "1");
		assertEquals("1:jane, 2:raj", offered(page, "Bulk_TECHNICIANID"));
		// Going back to No Change restores the full lists.
		select(page, "Bulk_SITEID", "-1");
		assertEquals("1:Network, 2:Desktop Support", offered(page, "Bulk_GROUPID"));
		assertEquals("1:jane, 2:raj, 3:lee", offered(page, "Bulk_TECHNICIANID"));
	}

	@Test
	void siteSearchBoxLeavesGroupsToTheGroupList() throws Exception {
		// With listing off there is no site select, so the group list alone drives the
		// technicians: group 2 gives 2 and 3.
		useData(data -> setConfig(data, "Site", "showSiteListing", "false"));
		HtmlPage page = form();
		assertEquals("1:jane, 2:raj, 3:lee", offered(page, "Bulk_TECHNICIANID"));
		select(page, "Bulk_GROUPID", "2");
		assertEquals("2:raj, 3:lee", offered(page, "Bulk_TECHNICIANID"));
	}

	@Test
	void lockedPriorityFollowsImpactAndUrgency() throws Exception {
		HtmlPage page = form();
		// Impact 2 and urgency 3 give priority 3 through priMatrixArray["2_3"]. The phrase shows
		// its name, High, and the Bulk_PRIORITYID input holds its id.
		select(page, "Bulk_IMPACTID", "2");
		select(page, "Bulk_URGENCYID", "3");
		assertEquals("High", page.getHtmlElementById("Priority_Phrase").getTextContent());
		assertEquals("3", ((HtmlInput) page.getHtmlElementById("Bulk_PRIORITYID")).getValue());
		// Clearing urgency sets the phrase back to - and empties the value.
		select(page, "Bulk_URGENCYID", "-1");
		assertEquals("-", page.getHtmlElementById("Priority_Phrase").getTextContent());
		assertEquals("", ((HtmlInput) page.getHtmlElementById("Bulk_PRIORITYID")).getValue());
	}

	@Test
	void editablePriorityIsSetFromTheMatrix() throws Exception {
		useData(data -> setConfig(data, "Priority", "techOverridePriority", "true"));
		HtmlPage page = form();
		// With the override on, impact 1 and urgency 3 select priority 2 in the now editable list.
		select(page, "Bulk_IMPACTID", "1");
		select(page, "Bulk_URGENCYID", "3");
		assertEquals("2", ((HtmlSelect) page.getHtmlElementById("Bulk_PRIORITYID")).getSelectedOptions().get(0).getValueAttribute());
	}

	/**
	 * Only the value attribute is set, so no key handlers run before the click. If the click
	 * returns the same page object, the save was refused and the form stayed.
	 */
	private HtmlPage save(HtmlPage page, String field, String value) throws Exception {
		page.getElementByName(field).setAttribute("value", value);
		return page.getElementByName("bulkUpdateButton").click();
	}

	@Test
	void saveAlertsTheFirstRefusedFieldAndStays() throws Exception {
		HtmlPage page = form();
		// Each refused field is cleared or corrected before the next save, because only the first
		// refused field alerts and it would otherwise alert again.
		assertSame(page, save(page, "WorkOrder_Fields_UDF_LONG1", "12a"));
		page.getElementByName("WorkOrder_Fields_UDF_LONG1").setAttribute("value", "");
		assertSame(page, save(page, "WorkOrder_Fields_UDF_DOUBLE1", "1.2.3"));
		// -.5 counts as a decimal, so this field no longer blocks the save.
		page.getElementByName("WorkOrder_Fields_UDF_DOUBLE1").setAttribute("value", "-.5");
		// Thirteen characters are more than this field allows.
		assertSame(page, save(page, "WorkOrder_Fields_UDF_CHAR1", "ABCDEFGHIJKLM"));
		assertEquals(List.of("Enter a number in the numeric fields.", "Enter a decimal number in the decimal fields.",
				"The value is longer than the field allows."), alerts);
		// AB-12 passes, and the response closes the window, which marks a successful save.
		assertTrue(save(page, "WorkOrder_Fields_UDF_CHAR1", "AB-12").asXml().contains("window.close();"));
	}

	@Test
	void textFieldThatAllowsNoTextTakesDigitsOnly() throws Exception {
		// The element at index 14 of BulkEditFields is expected to be UDF_CHAR1; with allowText
		// false, letters are refused and 0012 passes.
		useData(data -> data.getJSONArray("BulkEditFields").getJSONObject(14).put("allowText", false));
		HtmlPage page = form();
		assertSame(page, save(page, "WorkOrder_Fields_UDF_CHAR1", "AB12"));
		assertEquals(List.of("Only the allowed text may be entered in this field."), alerts);
		assertTrue(save(page, "WorkOrder_Fields_UDF_CHAR1", "0012").asXml().contains("window.close();"));
	}

	@Test
	void decimalFieldShowsItsMessageWhileTheValueIsNotDecimal() throws Exception {
		HtmlPage page = form();
		HtmlTextInput cost = page.getElementByName("WorkOrder_Fields_UDF_DOUBLE1");
		HtmlElement message = page.getHtmlElementById("disp_UDF_DOUBLE1");
		// type runs the key handlers, unlike save. The message shows while the value is x and
		// hides once the backspace empties the field.
		cost.type("x");
		assertTrue(message.isDisplayed());
		assertEquals("Enter a decimal number in the decimal fields.", message.getTextContent());
		cost.type('\b');
		assertFalse(message.isDisplayed());
	}

	@Test
	void siteHelpOpensInADialogAndCloses() throws Exception {
		HtmlPage page = form();
		assertFalse(page.getHtmlElementById("site_icon_help").isDisplayed());
		assertFalse(page.getHtmlElementById("jserror").isDisplayed());
		((HtmlElement) page.querySelector("#Spot_SITEID a")).click();
		HtmlElement dialog = page.getHtmlElementById("sdpDialog");
		assertTrue(dialog.isDisplayed() && dialog.getTextContent().contains("Changing the site clears the group"));
		((HtmlElement) dialog.querySelector(".exit1")).click();
		assertNull(page.getElementById("sdpDialog"));
		((HtmlElement) page.querySelector("#Spot_SITEID a")).click();
		page.getHtmlElementById("sdpDialog").click();
		assertNull(page.getElementById("sdpDialog"));
	}

	@Test
	void dateFieldKeepsThePickedTimeInMilliseconds() throws Exception {
		HtmlPage page = form();
		HtmlInput display = page.getHtmlElementById("UDF_DATE1_Display");
		assertEquals("", display.getValue());
		((HtmlElement) page.querySelector("img.date")).click();
		HtmlInput picker = page.getHtmlElementById("UDF_DATE1_Picker");
		picker.setValue("2026-12-20T10:30");
		picker.fireEvent("change");
		// The expected milliseconds use the browser's own time zone, in which the page's script
		// reads local time; the JVM's zone could differ.
		long expected = LocalDateTime.of(2026, 12, 20, 10, 30).atZone(browser.getBrowserVersion().getSystemTimezone().toZoneId())
				.toInstant().toEpochMilli();
		assertEquals(String.valueOf(expected), ((HtmlInput) page.getHtmlElementById("UDF_DATE1")).getValue());
		// The display shows the same moment as dd/MM/yyyy HH:mm.
		assertEquals("20/12/2026 10:30", display.getValue());
	}
}
