/*
 * Parse target of getMailPreview's reply, holding an error code and a string result.
 */
package com.cyrovio.mailapp.mailapi.data;

public class ApiResult {

	public int errorCode;
	public String ret;
}
