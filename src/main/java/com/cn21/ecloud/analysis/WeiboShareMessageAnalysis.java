/*
 * Reads the share text from the shareFileMsg element, besides the shared error fields.
 */
package com.cn21.ecloud.analysis;

import org.xml.sax.SAXException;

/**
 * 微博分享文字的应答.
 */
public class WeiboShareMessageAnalysis extends ErrorAnalysis {
	public String mShareMsg;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("shareFileMsg")) {
			// Stored trimmed; stays null when the response has no such element.
			mShareMsg = buf.toString().trim();
		}
	}
}
