/*
 * Holds one portal id per thread, which MDHPortalFilter sets and clears around each request.
 */
package com.manageengine.mdh;

/** The portal (help desk) bound to the request on this thread. */
public final class MDHThreadLocal {

	private static final ThreadLocal<Long> HELPDESK = new ThreadLocal<>();

	private MDHThreadLocal() {
	}

	/** The id of the portal bound to this thread, or null. */
	public static Long getHelpdesk() {
		return HELPDESK.get();
	}

	/** Binds the portal to this thread; null unbinds it. */
	public static void setHelpdesk(Long portalId) {
		if (portalId == null) {
			// remove drops the thread's entry entirely instead of storing a null.
			HELPDESK.remove();
		} else {
			HELPDESK.set(portalId);
		}
	}

	/** The ESM directory: an MDH setup with no portal bound. */
	public static boolean isESMDirectory() {
		// Both conditions must hold: outside an MDH setup there is no directory, even when no
		// portal is bound.
		return MDHSettings.getInstance().isMDHSetup() && getHelpdesk() == null;
	}
}
