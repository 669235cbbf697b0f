/*
 * Wraps a request without changing it, so every call passes through to the wrapped request.
 */
package com.manageengine.servicedesk.framework.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/** Wraps a request for the help desk's pages. */
public class SDRequestWrapper extends HttpServletRequestWrapper {

	public SDRequestWrapper(HttpServletRequest request) {
		super(request);
	}
}
