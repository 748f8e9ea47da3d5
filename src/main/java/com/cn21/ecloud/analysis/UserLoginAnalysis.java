/*
 * Turns a login response into a Session. parseElement stores the trimmed login name, session key,
 * secret and keep-alive into _userLogin, and endDocument then builds _seesion from them. _seesion
 * stays null until the document ends.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserLogin;
import com.cn21.ecloud.netapi.Session;

import org.xml.sax.SAXException;

/**
 * 用户登录 Analysis
 * */
public class UserLoginAnalysis extends ErrorAnalysis {
	public UserLogin _userLogin = new UserLogin();
	public Session _seesion = null;

	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("loginName")) {
			_userLogin.set_loginName(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("sessionKey")) {
			_userLogin.set_sessionKey(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("sessionSecret")) {
			_userLogin.set_sessionSecret(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("keepAlive")) {
			// Long.parseLong throws NumberFormatException on blank or non-numeric text; if this
			// element is absent, the bean's default of 180 is used.
			_userLogin.set_keepAlive(Long.parseLong(buf.toString().trim()));
		}
	}

	public void endDocument() throws SAXException {
		super.endDocument();
		// The (int) cast keeps only the low 32 bits of the keep-alive value.
		_seesion = new Session(_userLogin.get_loginName(), _userLogin
				.get_sessionKey(), _userLogin.get_sessionSecret(),
				(int) _userLogin.get_keepAlive());
	}

}
