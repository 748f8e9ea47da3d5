/*
 * Adds a numeric error code to an IOException, so mail API failures take the same paths as I/O
 * errors, and callers read the code with getErrorCode.
 */
package com.cyrovio.mailapp.mailapi.exception;

import java.io.IOException;

/**
 * 邮箱开放接口(mailApi)调用失败。错误码：服务器返回的 errorCode（3 为 accessToken 过期或无效，
 * 10 为密码错误），或客户端的 -3（服务器返回错误）、-4（返回内容解析出错）、-5（返回内容为空）。
 * 调用者把它和网络错误一样当作 IOException 处理。
 */
public class MailAPIException extends IOException {

	private final int errorCode;

	public MailAPIException(int errorCode) {
		super("Mail API error " + errorCode);
		this.errorCode = errorCode;
	}

	public MailAPIException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
