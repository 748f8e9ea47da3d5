/*
 * Collects a user's profile details into one UserInfoExt while a response is parsed. Each
 * parseElement call first runs the inherited handling, then matches the local name
 * case-insensitively against ten profile tags. It copies the trimmed text of the inherited buf
 * into the matching string field. Elements with other names change nothing.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserInfoExt;

import org.xml.sax.SAXException;

/**
 * 获取用户扩展信息 Analysis
 */
public class UserInfoExtAnalysis extends ErrorAnalysis {
    /**
     * Created once with the analysis object, so fields whose tags are absent from the response
     * stay null.
     */
    public UserInfoExt _userinfoext= new UserInfoExt();
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException
    {
           super.parseElement(uri,localName,qName);

        // Values are stored as strings without conversion, so a birthday or gender is kept exactly
        // as sent, apart from trimming.
        if(localName.equalsIgnoreCase("loginName"))
        {
            _userinfoext._loginName=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("headPortraitUrl"))
        {
            _userinfoext._headPortraitUrl=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("nickname"))
        {
            _userinfoext._nickname=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("gender"))
        {
            _userinfoext._gender=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("birthday"))
        {
            _userinfoext._birthday=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("realname"))
        {
            _userinfoext._realname=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("mobile"))
        {
            _userinfoext._mobile=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("email"))
        {
            _userinfoext._email=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("idNumber"))
        {
            _userinfoext._idNumber=buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("safeMobile"))
        {
            _userinfoext._safeMobile=buf.toString().trim();
        }
    }
}
