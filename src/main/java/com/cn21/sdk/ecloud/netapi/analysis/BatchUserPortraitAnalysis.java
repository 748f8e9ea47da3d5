/*
 * Builds a UserExtList of login names and head-portrait URLs from XML. A userExtList element
 * creates the list once, and each userExt element appends a fresh UserInfoExt. parseElement writes
 * loginName and headPortraitUrl text into the entry appended most recently.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;

import org.xml.sax.Attributes;

public class BatchUserPortraitAnalysis extends ErrorAnalysis {

	public UserExtList mUserExtList = null;
	private UserInfoExt mExt;

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("loginName")) {
			mExt.loginName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("headPortraitUrl")) {
			mExt.headPortraitUrl = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("userExtList")) {
			if (mUserExtList == null) {
				mUserExtList = new UserExtList();
			}
		} else if (localName.equalsIgnoreCase("userExt")) {
			// Element names match case-insensitively, so userExt and USEREXT both start a new
			// entry.
			mExt = new UserInfoExt();
			mUserExtList.userExtList.add(mExt);
		}
	}
}
