/*
 * Builds a list of WeiboBind entries from a parsed response. Each microblogCode element yields one
 * new entry holding its trimmed text, appended in document order. A microblogBindList element only
 * ensures the list exists, so an empty list means the list tag came with no codes.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.WeiboBind;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 获取可绑定的微博类型名称 和 绑定状态信息 ( Analysis )
 */
public class WeiboBindAnalysis extends ErrorAnalysis {
    /**
     * Stays null until a microblogBindList or microblogCode element is handled.
     */
    public List<WeiboBind> mWeiboBinds;
    private  WeiboBind _weiboBind;
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
      super.parseElement(uri,localName,qName);
        if(localName.equalsIgnoreCase("microblogBindList"))
        {
            if(mWeiboBinds==null)
                mWeiboBinds=new ArrayList<WeiboBind>();
        }
         if(localName.equalsIgnoreCase("microblogCode"))
         {
             _weiboBind=new WeiboBind();
            _weiboBind.microblogCode=buf.toString().trim();
            if(mWeiboBinds==null)
                mWeiboBinds=new ArrayList<WeiboBind>();
            mWeiboBinds.add(_weiboBind);
             // _weiboBind carries the entry only within this call and is cleared once the entry is
             // added.
             _weiboBind=null;
         }
    }
}
