/*
 * Parses a gateway XML response with DOM. parse2 builds the document and checkResult scans the
 * root's direct children for result, errorDesc and secretData, throwing when the result is
 * nonzero. Only after that does parseElement hand the root to subclasses. The base parseElement
 * does nothing, so a plain instance only validates the result code.
 */
package com.cn21.sms.telecom.parser;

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

/**
 * 这个类只分析公共字段
 * 
 *
 */
public class XmlResponseParser {
	
	private DocumentBuilderFactory factory;

	public XmlResponseParser() {
		factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认配置
		}
	}
	
	public void parse2(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		// Null input is reported as IOException before any builder is created.
		if (is == null) {
			throw new IOException("No content to parse!");
		}

		// Each call builds a new DocumentBuilder from the factory this parser instance created.
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(is);

		Element element = document.getDocumentElement();
		
		// 判断是否返回错误码
		checkResult(element);

		// 解析
		parseElement(element);
	}

	protected void parseElement(Element element) {

	}
	
	protected void checkResult(Element element) throws IOException {
		NodeList root = element.getChildNodes();
		int size = root.getLength();
		Node node;
		Node point_node;
		int result = 0;
		String errorDesc = null;
		String secretData = null;
		
		for (int i = 0; i < size; i++) {
			node = root.item(i);
			point_node = node.getFirstChild();

			if (node.getNodeName().compareTo("result") == 0) {
				result = Integer.parseInt(point_node.getNodeValue());
			}else if(node.getNodeName().compareTo("errorDesc") == 0){
				if (point_node != null) {
					errorDesc = point_node.getNodeValue();
				}else{
					// An empty errorDesc element yields an empty string rather than null, so the
					// exception is built with the description argument.
					errorDesc = "";
				}
			}else if(node.getNodeName().compareTo("secretData") == 0){
				secretData = point_node.getNodeValue();
			}
		}
		
		// A missing result element leaves result at 0, which counts as success. Code -1000600
		// requires secretData and throws SmsVerifyCodeException. Any other nonzero code throws
		// SmsException; for example, result 5 with errorDesc "x" gives SmsException(5, "x").
		if (result != 0) {
			if(-1000600 == result){
				if (secretData == null) {
					throw new IOException("No secret data while we need to verify");
				}
				if (errorDesc != null) {
					throw new SmsVerifyCodeException(secretData,errorDesc);
				}else{
					throw new SmsVerifyCodeException(secretData);
				}
			}else{
				if (errorDesc != null) {
					throw new SmsException(result,errorDesc);
				}else{
					throw new SmsException(result);
				}
			}
		}
	}

}
