/*
 * Parses the JSON setup on every getData call and returns a new object each time. Every other
 * settings class reads through this class. The build number and product name go through
 * GlobalConfigUtil, which itself calls getData.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the help desk's setup: the file the sdp.data setting names, else conf/data.json on the
 * class path. It is read afresh on each call, so an edit shows on the next page load.
 */
public final class SDDataManager {

	private static final SDDataManager INSTANCE = new SDDataManager();

	private SDDataManager() {
	}

	public static SDDataManager getInstance() {
		return INSTANCE;
	}

	/** The whole data file. */
	public JSONObject getData() {
		// A set sdp.data overrides the class-path file, and a relative path is resolved against
		// the working directory.
		String file = System.getProperty("sdp.data");
		try (InputStream in = file != null ? Files.newInputStream(Path.of(file))
				: SDDataManager.class.getResourceAsStream("/conf/data.json")) {
			return new JSONObject(new JSONTokener(in));
		} catch (IOException e) {
			// A read failure becomes unchecked, so callers need no throws clause and a bad path
			// fails the page that asked.
			throw new UncheckedIOException(e);
		}
	}

	public String getBuildNumber() {
		return GlobalConfigUtil.getInstance().getGlobalConfigValue("buildNumber", "Product");
	}

	/**
	 * The request plays no part in the answer.
	 */
	public String getProductName(HttpServletRequest request) {
		return GlobalConfigUtil.getInstance().getGlobalConfigValue("name", "Product");
	}
}
