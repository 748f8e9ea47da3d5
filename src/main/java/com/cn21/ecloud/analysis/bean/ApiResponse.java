/*
 * Status code and message of a parsed response; both start empty rather than null.
 */
package com.cn21.ecloud.analysis.bean;

public class ApiResponse {

	public String _code;
	public String _message;
	
	public ApiResponse(){
		_code = "";
		_message = "";
	}
}
