/*
 * A Struts action that sends both the opening of the bulk-edit window and its Save to the bulkEdit
 * forward, and sets the request attributes the page branches on.
 */
package com.adventnet.servicedesk.helpdesk.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Opens the bulk-edit window. A request that names reqIDs gets the edit form; one that does not
 * (the form's own Save) gets the script that sends the list back to its view.
 */
public class BulkEditRequestAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Only whether reqIDs is present is checked; its value is left to the page. Without it,
		// bulkUpdate stays unset.
		if (request.getParameter("reqIDs") != null) {
			request.setAttribute("bulkUpdate", "true");
		}
		// Copied even when absent, so the page then sees null. The tests show that an empty value
		// and advancedsearch send the opener to different places.
		request.setAttribute("parentView", request.getParameter("parentView"));
		return mapping.findForward("bulkEdit");
	}
}
