/*
 * Carries one bulk-edit field as WOTemplateUtil.getWOBulkEditFields builds it from a
 * BulkEditFields row, for the form to read through getters. Every value is fixed when the object
 * is built.
 */
package com.adventnet.servicedesk.common;

import java.util.ArrayList;

/** One field of the bulk-edit form, as the data's BulkEditFields describes it. */
public class FieldDetail {

	private final String name;
	private final String formName;
	private final String displayName;
	private final String majorType;
	private final Object value;
	/**
	 * Boxed, but WOTemplateUtil passes optBoolean("udf"), so a row without udf gives false, not
	 * null.
	 */
	private final Boolean isUDF;
	/**
	 * Null when the row names neither a list nor options. The list is stored as given, so the
	 * caller and this object share it.
	 */
	private final ArrayList allowedValues;

	public FieldDetail(String name, String formName, String displayName, String majorType, Object value,
			Boolean isUDF, ArrayList allowedValues) {
		this.name = name;
		this.formName = formName;
		this.displayName = displayName;
		this.majorType = majorType;
		this.value = value;
		this.isUDF = isUDF;
		this.allowedValues = allowedValues;
	}

	public String getName() {
		return name;
	}

	public String getFormName() {
		return formName;
	}

	/** A message key for built-in fields, plain text for additional ones. */
	public String getDisplayName() {
		return displayName;
	}

	public String getMajorType() {
		return majorType;
	}

	public Object getValue() {
		return value;
	}

	public Boolean getIsUDF() {
		return isUDF;
	}

	/** CommonListForms for built-in pick lists, option strings for additional fields. */
	public ArrayList getAllowedValues() {
		return allowedValues;
	}
}
