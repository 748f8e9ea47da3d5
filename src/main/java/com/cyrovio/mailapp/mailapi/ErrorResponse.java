/*
 * Gson target for error bodies read in handleErrorResponse, where codes 3 and 10 get special
 * handling.
 */
package com.cyrovio.mailapp.mailapi;

public class ErrorResponse {
	protected ErrorResponse() {

	}

	public int errorCode;

	public String message;
}
