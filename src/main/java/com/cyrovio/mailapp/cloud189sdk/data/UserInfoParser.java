/*
 * Fills one extended user record from XML parse events. On each closing element the base class's
 * handling runs first, and then the local name is matched against the ten profile fields. A match
 * stores that element's trimmed text in the shared _userinfoext object.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

import com.cn21.sdk.ecloud.netapi.analysis.ErrorAnalysis;

public class UserInfoParser extends ErrorAnalysis {
	public UserInfoExt _userinfoext = new UserInfoExt();

	@Override
	public void parseElement(String uri, String localName, String qName) {
		// Calling the superclass first keeps ErrorAnalysis's own element handling for every
		// element, including profile fields.
		super.parseElement(uri, localName, qName);
		// Matching uses the local name, not qName, and ignores case, so "LoginName" also matches.
		// If an element repeats, its last occurrence overwrites the earlier value. Names that are
		// not listed are ignored.
		if (localName.equalsIgnoreCase("loginName")) {
			_userinfoext.loginName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("headPortraitUrl")) {
			_userinfoext.headPortraitUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("nickname")) {
			_userinfoext.nickname = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("gender")) {
			_userinfoext.gender = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("birthday")) {
			_userinfoext.birthday = buf.toString().trim();
		}  else if (localName.equalsIgnoreCase("realname")) {
			_userinfoext.realname = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mobile")) {
			_userinfoext.mobile = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("email")) {
			_userinfoext.email = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("idNumber")) {
			_userinfoext.idNumber = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("safeMobile")) {
			_userinfoext.safeMobile = buf.toString().trim();
		}
	}
}
