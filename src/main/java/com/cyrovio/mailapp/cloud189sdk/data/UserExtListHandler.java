/*
 * A SAX handler that builds a UserExtResult from a reply's userExt elements, keeping error parsing
 * from ErrorAnalysis. Each userExt start tag opens a new UserInfoExt. Closing loginName and
 * headPortraitUrl tags fill that entry from the inherited text buffer.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

import com.cn21.sdk.ecloud.netapi.analysis.ErrorAnalysis;

import org.xml.sax.Attributes;

///////////////////////////////////////////////////////////////////////////////////
//解析器
///////////////////////////////////////////////////////////////////////////////////
public class UserExtListHandler extends ErrorAnalysis {

	/**
	 * Created at the first userExtList start tag; it stays null if the reply has no such element.
	 */
	public UserExtResult mUserExtList = null;

	private UserInfoExt mExt;

	@Override
	public void parseElement(String namespaceURI, String localName, String qName) {
		super.parseElement(namespaceURI, localName, qName);

		// Values go to the entry opened by the most recent userExt start tag.
		if (localName.equalsIgnoreCase("loginName"))
			mExt.loginName = buf.toString().trim();
		else if (localName.equalsIgnoreCase("headPortraitUrl"))
			mExt.headPortraitUrl = buf.toString().trim();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		super.startElement(namespaceURI, localName, qName, atts);

		if (localName.equalsIgnoreCase("userExtList")) {
			// A repeated userExtList tag keeps the same list instead of replacing it.
			if (mUserExtList == null)
				mUserExtList = new UserExtResult();
		} else if (localName.equalsIgnoreCase("userExt")) {
			mExt = new UserInfoExt();
			// The entry joins the list before its fields are filled. This needs a userExtList tag
			// earlier in the reply so that mUserExtList exists.
			mUserExtList.userExtList.add(mExt);
		}
	}

}
