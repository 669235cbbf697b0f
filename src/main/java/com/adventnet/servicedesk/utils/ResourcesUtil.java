/*
 * Gives the locale for texts from the request alone. The servlet container derives it from
 * Accept-Language and falls back to the server's default locale.
 */
package com.adventnet.servicedesk.utils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/** The locale that texts are shown in. */
public final class ResourcesUtil {

	private static final ResourcesUtil INSTANCE = new ResourcesUtil();

	private ResourcesUtil() {
	}

	public static ResourcesUtil getInstance() {
		return INSTANCE;
	}

	/** The request's locale. */
	public Locale getLocale(HttpServletRequest request) {
		return request.getLocale();
	}
}
