package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

/** The Struts form bean of the bulk-edit window. */
public class BulkEditRequestForm extends ActionForm {
}
