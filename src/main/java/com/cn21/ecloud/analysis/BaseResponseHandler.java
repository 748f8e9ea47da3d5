/*
 * Gathers element text during a SAX parse and, at each end tag, passes it to handleEndTag, which
 * subclasses override to fill their own beans after calling this version. This base version fills
 * the shared ApiResponse from the Code and Message tags.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ApiResponse;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class BaseResponseHandler extends DefaultHandler {

	public ApiResponse response = null;
	protected StringBuffer textBuffer = null;

	public BaseResponseHandler() {
		textBuffer = new StringBuffer();

		response = new ApiResponse();
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		handleEndTag(uri, localName, qName);
		// The buffer is cleared after every end tag, so a parent element's text holds only what
		// came after its last child's end tag.
		textBuffer.setLength(0);
	}

	public void handleEndTag(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("Code")) {
			response._code = textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("Message")) {
			response._message = textBuffer.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
	}

	@Override
	public void characters(char ch[], int startIndex, int length) {
		// SAX may deliver one element's text in several chunks, so each chunk is appended rather
		// than assigned.
		textBuffer.append(ch, startIndex, length);
	}
	
	public final boolean isCodeMissing() {
		// ApiResponse starts with an empty code, so a response without a Code tag counts as
		// missing.
		if (response._code == null || response._code.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
