/*
 * Extracts the server's clock from a reply whose result code the base class has accepted. The text
 * of the first serverDate element, in the pattern "yyyy-MM-dd HH:mm:ss SSS", is parsed in the
 * default time zone and kept as epoch milliseconds for getServerDate. A missing element or empty
 * text is reported as IOException.
 */
package com.cn21.sms.telecom.analysis;

import com.cn21.sms.telecom.exception.SmsException;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class ServerDateAnalysis extends SmsResponseAnalysis {
	private long mServerDate;

	@Override
	protected void parse(Element root) throws ParserConfigurationException,
			SAXException, IOException, SmsException {
		super.parse(root);

		NodeList childrenList = root.getElementsByTagName("serverDate");
		if (childrenList == null || childrenList.getLength() <= 0) {
			throw new IOException("No server date in response!");
		}

		String dateStr = childrenList.item(0).getFirstChild().getNodeValue();
		if (dateStr == null || dateStr.length() == 0) {
			throw new IOException("No server date in response!");
		}

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss SSS");
		ParsePosition pos = new ParsePosition(0);
		Date date = formatter.parse(dateStr, pos);
		mServerDate = date.getTime();
	}
	
	public long getServerDate() {
		return mServerDate;
	}
}
