/*
 * Reads a SAX response for its majorName text and a phone number, with external entities disabled
 * on the reader. getMainName parses the input with a fresh handler and returns the static
 * mainName. The same parse fills phoneNum, which getPhoneNum then returns. Because the values are
 * static, they live past the parse and are shared by every caller.
 */
package com.cn21.android.utils;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler {
	
	private static final String queryTag = "QueryIMSIByMDNResult";//返回的子节点名称
	private static final String MAJORNAME = "majorName";
	/**
	 * These are static, so values are shared across parses. If a document has no majorName element,
	 * the name from an earlier parse is returned.
	 */
	private static String mainName = "";
	private static String phoneNum = null;
	private static String queryResult = null;
	/**
	 * Holds the name of the element currently open and is cleared at each end tag, so whitespace
	 * between elements is never stored as a value.
	 */
	private String preTag = null;
	
	public static String getMainName(InputSource xml)
			throws Exception {
		SAXParserFactory sf = SAXParserFactory.newInstance();
		XMLReader xmlReader = sf.newSAXParser().getXMLReader();
		// 禁止解析外部实体
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时保持默认设置
		}
		XMLParser parser = new XMLParser();
		xmlReader.setContentHandler(parser);
		xmlReader.parse(xml);
		return mainName;
	}
	
	public static String getPhoneNum(){
		return phoneNum;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// phoneNum and queryResult are reset for each document, but mainName is not.
		phoneNum = null;
		queryResult = null;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("res".equals(qName)) {
			
		}
		preTag = qName;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("res".equals(localName)) {
			
		}
		preTag = null;
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (preTag != null) {
			String content = new String(ch, start, length);
			if(MAJORNAME.equals(preTag)){
				mainName = content;
			}else if(preTag.equals("Result")){
				queryResult = content;
			}else if(preTag.equals("MDN")){
				// The number is kept only when a Result element reading "0" came earlier in the
				// same document, since queryResult is set only as Result text is read.
				if("0".equals(queryResult)){
					phoneNum = content;
				}
			}
		}
	}
	
}
