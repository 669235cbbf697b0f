/*
 * Encodes a value for one output context per method, using the OWASP Java Encoder. Each result
 * fits only the context it names, so a value written both into a script string and into HTML text
 * needs both calls.
 */
package com.manageengine.servicedesk.security;

import org.owasp.encoder.Encode;

/** Encodes values for the places a page writes them, through the OWASP encoder. */
public final class XSSEncoder {

	private static final XSSEncoder INSTANCE = new XSSEncoder();

	private XSSEncoder() {
	}

	public static XSSEncoder getInstance() {
		return INSTANCE;
	}

	/** For a JavaScript string literal. */
	public String encodeJS(String value) {
		return Encode.forJavaScript(value);
	}

	/** For HTML text. */
	public String encodeHTML(String value) {
		return Encode.forHtml(value);
	}

	/** For a quoted HTML attribute value. */
	public String encodeHTMLAttribute(String value) {
		return Encode.forHtmlAttribute(value);
	}
}
