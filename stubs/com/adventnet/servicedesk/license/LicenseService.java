/*
 * Stand-in for the maker's licence service (not had here). It always refuses: no edition is
 * ever granted, and nothing passes it.
 */
package com.adventnet.servicedesk.license;

public final class LicenseService {

	private static final LicenseService INSTANCE = new LicenseService();

	private LicenseService() {
	}

	public static LicenseService getInstance() {
		return INSTANCE;
	}

	/** The edition this installation is licensed for: none. */
	public String getEdition() {
		return null;
	}
}
