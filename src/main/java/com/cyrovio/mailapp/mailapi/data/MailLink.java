/*
 * Plain holder of a URL, a value and an integer type.
 */
package com.cyrovio.mailapp.mailapi.data;

public class MailLink {
    public String url;
	public String value;
	public int type;
}
