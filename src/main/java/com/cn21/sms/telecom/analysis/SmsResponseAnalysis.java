/*
 * Base parser for the gateway's XML replies. parse(InputStream) builds a DOM and runs parseResult
 * on the root element; only if that returns does it call the parse(Element) hook that subclasses
 * override to read their own fields, so subclasses see only successful replies. parseResult reads
 * the root's result, errorDesc and secretData children and turns a nonzero result into an
 * exception.
 */
package com.cn21.sms.telecom.analysis;

import com.cn21.sms.telecom.exception.SmsException;
import com.cn21.sms.telecom.exception.SmsVerifyCodeException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SmsResponseAnalysis {

	private DocumentBuilderFactory mDomFactory;

	public SmsResponseAnalysis() {
		mDomFactory = DocumentBuilderFactory.newInstance();
		// 禁止解析 DOCTYPE 及外部实体
		try {
			// A parser that lacks this feature throws ParserConfigurationException, which is
			// ignored so construction still succeeds; then only the entity-expansion setting below
			// applies.
			mDomFactory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
		}
		mDomFactory.setExpandEntityReferences(false);
	}

	public void parse(InputStream is) throws ParserConfigurationException,
			SAXException, IOException, SmsException {
		if (is == null) {
			throw new IOException("No content to parse!");
		}

		DocumentBuilder builder = mDomFactory.newDocumentBuilder();
		Document doc = builder.parse(is);
		Element root = doc.getDocumentElement();

		parseResult(root);

		parse(root);
	}

	protected void parse(Element root) throws ParserConfigurationException,
			SAXException, IOException, SmsException {
	}

	protected void parseResult(Element root)
			throws ParserConfigurationException, SAXException, IOException,
			SmsException {

		// A reply without a result child counts as success (code 0); only direct children of the
		// root are read.
		int errorCode = 0;
		String secretData = null;
		String errorDesc = null;
		NodeList childrenList = root.getChildNodes();
		int n = childrenList.getLength();
		for (int i = 0; i < n; ++i) {
			Node node = childrenList.item(i);
			Node textNode = node.getFirstChild();
			if (node.getNodeName().compareTo("result") == 0) {
				errorCode = Integer.parseInt(textNode.getNodeValue());
			} else if (node.getNodeName().compareTo("errorDesc") == 0) {
				if (textNode != null) {
					errorDesc = textNode.getNodeValue();
				} else {
					errorDesc = "";
				}
			} else if (node.getNodeName().compareTo("secretData") == 0) {
				secretData = textNode.getNodeValue();
			}
		}

		if (errorCode != 0) {
			// Code -1000600 needs secretData and becomes SmsVerifyCodeException, or IOException
			// without it; other nonzero codes become SmsException, with errorDesc when present,
			// where an empty errorDesc element yields "".
			if (-1000600 == errorCode) {
				if (secretData == null) {
					throw new IOException("No secret data while we need to verify");
				} else {
					if (errorDesc != null) {
						throw new SmsVerifyCodeException(secretData, errorDesc);
					} else {
						throw new SmsVerifyCodeException(secretData);
					}
				}
			} else {
				if (errorDesc != null) {
					throw new SmsException(errorCode, errorDesc);
				} else {
					throw new SmsException(errorCode);
				}
			}
		}
	}
}
