/*
 * Fills one UserInfo from a parsed response. After the inherited handling runs, each call matches
 * the element's local name case-insensitively and stores the trimmed text of the inherited buf
 * into the matching field.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserInfo;

import org.xml.sax.SAXException;

/**
 * 获取用户信息 Analysis
 */
public class UserInfoAnalysis extends ErrorAnalysis {
    public UserInfo _userInfo=new UserInfo();
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException
    {
       super.parseElement(uri,localName,qName);

        if(localName.equalsIgnoreCase("loginName"))
        {
            _userInfo._loginName=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("capacity"))
        {
            // Long.valueOf throws NumberFormatException on blank or non-numeric text, so an empty
            // capacity, available or maxFilesize element aborts the parse.
            _userInfo._capacity=Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("available"))
        {
            _userInfo._available=Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("maxFilesize"))
        {
            _userInfo._maxFilesize=Long.valueOf(buf.toString().trim());
        }
    }
}
