/*
 * Stand-in for the maker's sign-in service (not had here): signs each request in as the user whose
 * id the sdp.userId setting names, nobody when it is unset, and signs it out after the request.
 */
package com.adventnet.authentication;

import com.adventnet.authentication.util.AuthUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SignInFilter extends HttpFilter {

	@Override
	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String setting = System.getProperty("sdp.userId");
		if (setting != null && !setting.isEmpty()) {
			Long userId = Long.valueOf(setting);
			AuthUtil.setUserCredential(new Credential(userId));
			request.getSession().setAttribute("userID", userId);
		}
		try {
			chain.doFilter(request, response);
		} finally {
			AuthUtil.setUserCredential(null);
		}
	}
}
