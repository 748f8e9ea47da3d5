/*
 * Signals that sending needs an SMS verification code. Both constructors fix the error code to
 * NEED_SMS_VERIFY_CODE and keep the encrypted verification string, which callers read back with
 * getSecretData.
 */
package com.cn21.sms.telecom.exception;

public class SmsVerifyCodeException extends SmsException {

	private String mSecretData;
	
	/**
	 * 用户发短信是需要短信验证码的情况
	 * @param secretData 验证码加密串
	 */
	public SmsVerifyCodeException(String secretData) {
		super(SmsErrorCode.NEED_SMS_VERIFY_CODE);
		this.mSecretData = secretData;
	}
	
	/**
	 * 
	 * @param secretData 验证码加密串
	 * @param message 错误描述
	 */
	public SmsVerifyCodeException(String secretData, String message) {
		super(SmsErrorCode.NEED_SMS_VERIFY_CODE, message);
		this.mSecretData = secretData;
	}
	
	public String getSecretData() {
		return mSecretData;
	}

}
