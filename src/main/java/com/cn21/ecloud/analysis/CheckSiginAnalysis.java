/*
 * Reads the sign-in result code from the response, on top of the error fields handled by
 * ErrorAnalysis.
 */
package com.cn21.ecloud.analysis;

import org.xml.sax.SAXException;

/**
 * 签到与签到查询的应答: result 是签到结果代码.
 */
public class CheckSiginAnalysis extends ErrorAnalysis {
	public String result;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		// Matches a result element at any depth, ignoring case; if there are several, the last one
		// wins.
		if (localName.equalsIgnoreCase("result")) {
			result = buf.toString().trim();
		}
	}
}
