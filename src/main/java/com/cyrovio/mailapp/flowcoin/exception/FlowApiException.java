/*
 * An IOException that carries a numeric FlowCoin API error code, with constants for unconvertible,
 * empty and error-message server replies. Callers read the code through getErrorCode.
 */
package com.cyrovio.mailapp.flowcoin.exception;

import java.io.IOException;

public class FlowApiException extends IOException {
	
	/**
	 * 服务器返回内容无法转换
	 */
	public static final int ERRCODE_SERVER_RETURN_JSON_TRANS = 200;
	
	/**
	 * 服务器返回空内容
	 */
	public static final int ERRCODE_SERVER_RETURN_EMPTY = 201;
	
	public static final int RESPONSE_CODE_SUCCESS = 0;
	
	/**
	 * 服务器返回错误消息
	 */
	public static final int ERRCODE_SERVER_RETURN_ERROR_MESSAGE = 202;
	
	int mErrCode;
	
	
	/**
	 * Builds a default message that embeds the code, so 201 gives "FlowCoin API err:201".
	 */
	public FlowApiException(int errCode) {
		super("FlowCoin API err:" + errCode);
		this.mErrCode = errCode;
	}
	
	public FlowApiException(int errCode, String message) {
		super(message);
		this.mErrCode = errCode;
	}
	
	public int getErrorCode() {
		return mErrCode;
	}
	
	@Override
	public String getMessage() {
		switch (mErrCode) {
			case ERRCODE_SERVER_RETURN_JSON_TRANS: {
				break;
			}
			case ERRCODE_SERVER_RETURN_EMPTY: {
				break;
			}
			default:
				break;
		}
		return super.getMessage();
	}
}
