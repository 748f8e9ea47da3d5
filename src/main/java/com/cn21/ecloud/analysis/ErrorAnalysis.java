/*
 * Base SAX handler for responses. The text of each element accumulates in buf, and endElement
 * hands each element to parseElement. The base parseElement fills _error only while inside an
 * error element, and subclasses add their own fields on top of it.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ErrorMessage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 应答解析的基类: 收集元素文字到 buf, 在每个元素结束时调 parseElement, 并把
 * &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt; 读进 _error. 子类覆盖 parseElement 时先调 super.
 */
public class ErrorAnalysis extends DefaultHandler {
	public ErrorMessage _error = new ErrorMessage();
	/** 当前元素的文字; 每个元素开始与结束时清空 */
	protected StringBuffer buf = new StringBuffer();
	/**
	 * True between the start and end of an error element, so code or message elements elsewhere in
	 * the response are ignored.
	 */
	private boolean mInError;

	/**
	 * 应答里没有错误代码即为成功.
	 */
	public boolean succeeded() {
		return _error._code.length() == 0;
	}

	@Override
	public void startDocument() throws SAXException {
		buf.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		buf.setLength(0);
		if (localName.equalsIgnoreCase("error")) {
			mInError = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// parseElement runs before buf is cleared, so overrides see the element's full text.
		parseElement(uri, localName, qName);
		buf.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text node over several calls; appending keeps the text whole.
		buf.append(ch, start, length);
	}

	public void parseElement(String uri, String localName, String qName) throws SAXException {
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
