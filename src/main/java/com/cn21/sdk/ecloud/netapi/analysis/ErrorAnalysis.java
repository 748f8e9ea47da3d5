/*
 * SAX handler base for XML replies. It collects each element's text in buf and, inside an error
 * element, records the code and message into _error. Subclasses override parseElement, call super
 * first, then read buf for their own elements. succeeded is true when no code was recorded.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.ecloud.analysis.bean.ErrorMessage;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 与 com.cn21.ecloud.analysis.ErrorAnalysis 相同的应答解析基类, 但各方法不声明 SAXException, 供覆盖时不声明它的解析类继承.
 */
public class ErrorAnalysis extends DefaultHandler {
	public ErrorMessage _error = new ErrorMessage();
	/** 当前元素的文字; 每个元素开始与结束时清空 */
	protected StringBuffer buf = new StringBuffer();
	private boolean mInError;

	/**
	 * 应答里没有错误代码即为成功.
	 */
	public boolean succeeded() {
		return _error._code.length() == 0;
	}

	@Override
	public void startDocument() {
		buf.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		buf.setLength(0);
		if (localName.equalsIgnoreCase("error")) {
			mInError = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Subclasses see the element's full text here, before buf is cleared for the next element.
		parseElement(uri, localName, qName);
		buf.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// A parser may deliver one text node in several calls, so the text is appended, not
		// replaced.
		buf.append(ch, start, length);
	}

	public void parseElement(String uri, String localName, String qName) {
		// code and message elements outside an error element are ignored.
		if (!mInError) {
			return;
		}
		if (localName.equalsIgnoreCase("code")) {
			_error._code = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("message")) {
			_error._message = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("error")) {
			mInError = false;
		}
	}
}
