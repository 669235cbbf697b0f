/*
 * Loads the ApplicationResources bundle once per instance, in the locale ResourcesUtil gives, and
 * looks keys up in it.
 */
package com.adventnet.servicedesk.utils;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/** The ApplicationResources texts in the request's locale. */
public class SDResourceBundle {

	private final ResourceBundle bundle;

	public SDResourceBundle(HttpServletRequest request) {
		bundle = ResourceBundle.getBundle("ApplicationResources", ResourcesUtil.getInstance().getLocale(request));
	}

	public String getString(String key) {
		// A missing key throws MissingResourceException rather than returning null.
		return bundle.getString(key);
	}
}
