/*
 * Stand-in for the maker's authentication framework (a sign-in service, not had here):
 * the credential bound to the current request's thread.
 */
package com.adventnet.authentication.util;

import com.adventnet.authentication.Credential;

public final class AuthUtil {

	private static final ThreadLocal<Credential> CREDENTIAL = new ThreadLocal<>();

	private AuthUtil() {
	}

	/** The credential of the user signed in on this thread's request, or null. */
	public static Credential getUserCredential() {
		return CREDENTIAL.get();
	}

	/** Binds the credential to this thread; null unbinds it. */
	public static void setUserCredential(Credential credential) {
		if (credential == null) {
			CREDENTIAL.remove();
		} else {
			CREDENTIAL.set(credential);
		}
	}
}
