/*
 * A servlet filter that picks a portal id for each request and keeps it in MDHThreadLocal while
 * the rest of the chain runs, so that MDHSettings.isITHelpdesk and MDHThreadLocal.isESMDirectory
 * can see it. The binding is cleared in finally because container threads are reused, and a
 * left-over id would otherwise carry into the next request on that thread.
 */
package com.manageengine.mdh;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Binds to each request the portal it works in: the one its PORTALID header, else cookie, else
 * parameter names (the pages' script sends them, so each tab keeps its portal), else the signed-in
 * user's first portal. Unbinds it after the request.
 */
public class MDHPortalFilter extends HttpFilter {

	@Override
	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String portalId = request.getHeader("PORTALID");
		if (portalId == null && request.getCookies() != null) {
			// With several PORTALID cookies the last one wins, because the loop does not stop at
			// the first match.
			for (Cookie cookie : request.getCookies()) {
				if ("PORTALID".equals(cookie.getName())) {
					portalId = cookie.getValue();
				}
			}
		}
		if (portalId == null) {
			portalId = request.getParameter("PORTALID");
		}
		// The user's portals are read even when an id was sent. With nobody signed in the list is
		// empty. The 18-digit cap keeps Long.valueOf in range, since 19 digits can exceed
		// Long.MAX_VALUE. An id that is not a number falls back to the first portal, or to null
		// when there are no portals.
		List<Long> portals = MDHSettings.getInstance().getAccessiblePortals();
		// Only a number names a portal: the page writes the id into its script as it is.
		Long portal = portalId != null && portalId.matches("\\d{1,18}") ? Long.valueOf(portalId)
				: portals.isEmpty() ? null : portals.get(0);
		try {
			// A null portal leaves the thread unbound, which isESMDirectory reads as the ESM
			// directory in an MDH setup.
			MDHThreadLocal.setHelpdesk(portal);
			chain.doFilter(request, response);
		} finally {
			MDHThreadLocal.setHelpdesk(null);
		}
	}
}
