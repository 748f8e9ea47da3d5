/*
 * Copies the trimmed loginName text into _userInfo after the base class has recorded any error
 * code and message.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UserInfo;

/**
 * 用户信息的应答.
 */
public class UserInfoAnalysis extends ErrorAnalysis {
	public UserInfo _userInfo = new UserInfo();

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("loginName")) {
			_userInfo.loginName = buf.toString().trim();
		}
	}
}
