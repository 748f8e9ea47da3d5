package com.cn21.sms.telecom.exception;

import java.io.IOException;

public class SmsException extends IOException {
	private int mErrCode;
	
	/**
	 * 
	 * @param errorCode 错误码
	 */
	public SmsException(int errorCode) {
		super();
		this.mErrCode = errorCode;
	}
	
	/**
	 * 
	 * @param errorCode 错误码
	 * @param message 错误内容
	 */
	public SmsException(int errorCode, String message) {
		super(message);
		this.mErrCode = errorCode;
	}
	
	public int getErrorCode() {
		return mErrCode;
	}
}
