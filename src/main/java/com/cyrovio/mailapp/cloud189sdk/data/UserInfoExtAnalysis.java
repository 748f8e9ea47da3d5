/*
 * A SAX-based handler that fills one UserInfoExt from the response. For each element the base
 * class reports, it first lets ErrorAnalysis record any error fields. It then matches the local
 * name without regard to case and copies the trimmed text buffer into the matching field. Unknown
 * elements are ignored.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

import com.cn21.ecloud.analysis.ErrorAnalysis;

import org.xml.sax.SAXException;

public class UserInfoExtAnalysis
        extends
        ErrorAnalysis {
    @Override
    public void parseElement(String namespaceURI,
                             String localName,
                             String fullPath)
            throws SAXException {
        // Called first so that error elements are still captured by the base class before field
        // matching.
        super.parseElement(namespaceURI, localName, fullPath);
        // Matching ignores case, so "LoginName" and "loginname" both map here; a repeated element
        // overwrites the earlier value.
        if (localName.equalsIgnoreCase("loginName")) {
            _userinfoext.loginName = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("headPortraitUrl")) {
            _userinfoext.headPortraitUrl = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("nickname")) {
            _userinfoext.nickname = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("gender")) {
            _userinfoext.gender = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("birthday")) {
            _userinfoext.birthday = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("realname")) {
            _userinfoext.realname = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("mobile")) {
            _userinfoext.mobile = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("email")) {
            _userinfoext.email = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("idNumber")) {
            _userinfoext.idNumber = buf.toString().trim();
        } else if (localName.equalsIgnoreCase("safeMobile")) {
            _userinfoext.safeMobile = buf.toString().trim();
        }
    }

    /**
     * A single instance per analysis object, so a reply listing several users leaves only the last
     * value of each field.
     */
    public UserInfoExt _userinfoext = new UserInfoExt();
}
