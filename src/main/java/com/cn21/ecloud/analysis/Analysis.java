/*
 * Runs a SAX parse of a response stream through the caller's handler. Any parser failure becomes
 * an IOException, so callers deal with a single exception type.
 */
package com.cn21.ecloud.analysis;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 用 SAX 解析应答 XML. 解析器按命名空间工作, 所以各 handler 可按 localName 取元素名.
 */
public final class Analysis {

	private Analysis() {
	}

	/**
	 * 内容不是合格的 XML 时抛出 IOException.
	 */
	public static void parser(DefaultHandler handler, InputStream in) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, handler);
		} catch (SAXException e) {
			// Malformed XML surfaces as an IOException that carries the parser's message and
			// cause.
			throw new IOException("Invalid response: " + e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
	}
}
