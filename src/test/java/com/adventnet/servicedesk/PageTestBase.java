/*
 * Shared base for the page tests: a static initializer starts the server once per JVM, in this
 * process, and every test reaches it over HTTP. The sign-in filter reads sdp.userId on each
 * request, and the tests expect sdp.data to be honoured the same way. Tests steer the server by
 * setting these properties, and reset() clears both after each test. Because the properties are
 * global to the JVM, the tests must not run in parallel.
 */
package com.adventnet.servicedesk;

import com.adventnet.servicedesk.server.Startup;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.jupiter.api.AfterEach;

/** Starts the server once, as Startup does, and reaches the page over HTTP. */
public abstract class PageTestBase {

	protected static final String BASE;

	static {
		try {
			// Port 0 lets the system choose a free port, and the connector's actual port is read
			// back to build BASE.
			BASE = "http://localhost:" + Startup.start(0).getConnector().getLocalPort();
		} catch (Exception e) {
			// A failed start fails every subclass at class loading instead of running tests
			// against no server.
			throw new ExceptionInInitializerError(e);
		}
	}

	@AfterEach
	void reset() {
		// Clearing both stops one test's user or data from leaking into the next.
		System.clearProperty("sdp.userId");
		System.clearProperty("sdp.data");
	}

	/** Signs the following requests in as the user; null signs nobody in. */
	protected static void signIn(String userId) {
		if (userId == null) {
			System.clearProperty("sdp.userId");
		} else {
			System.setProperty("sdp.userId", userId);
		}
	}

	/** Points the server at a copy of the shipped data with the edit made. */
	protected static void useData(Consumer<JSONObject> edit) throws Exception {
		JSONObject data;
		// Every call reads the shipped resource afresh, so a second useData replaces the first
		// one's edits instead of adding to them.
		try (InputStream in = PageTestBase.class.getResourceAsStream("/conf/data.json")) {
			data = new JSONObject(new JSONTokener(in));
		}
		edit.accept(data);
		Path file = Files.createTempFile("data", ".json");
		Files.writeString(file, data.toString());
		System.setProperty("sdp.data", file.toString());
	}

	/** Sets a GlobalConfig value in the data. */
	protected static void setConfig(JSONObject data, String category, String parameter, String value) {
		// getJSONObject throws JSONException when GlobalConfig or the category is missing; put
		// adds or replaces the parameter.
		data.getJSONObject("GlobalConfig").getJSONObject(category).put(parameter, value);
	}

	/** The page as GET /BulkEditRequest.do?query gives it. */
	protected static String page(String query) throws Exception {
		return send("GET", "/BulkEditRequest.do?" + query, null, HttpRequest.newBuilder()).body();
	}

	/** The form for requests 101 to 103 in the view. */
	protected static String form(String globalView) throws Exception {
		return page("reqIDs=101--1,102--1,103--2&globalView=" + globalView);
	}

	protected static HttpResponse<String> send(String method, String path, String form, HttpRequest.Builder request)
			throws Exception {
		// The form content type is sent on every request, even a GET with no body.
		request.uri(URI.create(BASE + path)).header("Content-Type", "application/x-www-form-urlencoded")
				.method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
		// The body is read as a string whatever the status, so an error page is checked like any
		// other page.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}
}
