/*
 * Reads the mailboxes XML resource once into a static list of MailBox entries and returns that
 * same list on later calls. A pull-parser walk opens a new entry at each mailbox start tag and
 * fills it from the nested imap and smtp tags. Each entry is appended at its mailbox end tag. A
 * parse or port error stops the walk, keeping the entries completed so far.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.cyrovio.mail21cn.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MailBoxUtil {
	static ArrayList<MailBox> mailBoxList ;
	public static ArrayList<MailBox> getMailBoxList(Context context) {
		// Once built, the same list instance is returned, and the resource is not read again.
		if (mailBoxList != null) {
			return mailBoxList;
		}
		XmlResourceParser parser = context.getApplicationContext().getResources().getXml(R.xml.mailboxes);
		MailBox	mailBox = null;
		
		try {
			int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                	// The list is created only at START_DOCUMENT; the check after the loop covers
                	// a failure before that point.
                	mailBoxList = new ArrayList<MailBox>();
                    break;
                case XmlPullParser.START_TAG: {
                    if (!parser.getName().equalsIgnoreCase("mailbox")) {
                        // imap and smtp tags write into the entry opened by the latest mailbox
                        // tag; other tags are ignored.
                        if (parser.getName().equalsIgnoreCase("imap")) {
                        	mailBox.imap_addr = parser.getAttributeValue(null, "server");
                        	// A missing or non-numeric port throws NumberFormatException, which
                        	// ends the whole parse and drops the entry being built.
                        	mailBox.imap_port = Integer.parseInt(parser.getAttributeValue(null, "port"));
                        } else if (parser.getName().equalsIgnoreCase("smtp")) {
                        	mailBox.smtp_addr = parser.getAttributeValue(null, "server");
                        	mailBox.smtp_port = Integer.parseInt(parser.getAttributeValue(null, "port"));
                        }

                    } else {
                    	mailBox = new MailBox();
                    	// 获取邮箱Info
                    	mailBox.mailInfo = parser.getAttributeValue(null, "mailInfo");
                    	// 获取邮箱后缀
                    	mailBox.mailSuffix = "@"+parser.getAttributeValue(null, "mailSuffix");
                    	// 获取Logo资源Id
                    	mailBox.iconName = parser.getAttributeValue(null, "iconName");
                    	if (mailBox.iconName != null) {
                    		Resources resources = context.getResources();
                    		final String packageName = context.getPackageName();
                    		// getIdentifier returns 0 when no drawable has that name, and
                    		// mailResId also stays 0 when iconName is absent.
                    		final int resId = resources.getIdentifier(packageName + ":drawable/" + mailBox.iconName, null, null);
                    		mailBox.mailResId = resId;
						}

                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (parser.getName().equalsIgnoreCase("mailbox") && mailBox != null && mailBoxList != null) {
                    	mailBoxList.add(mailBox);
                    	// The reference is cleared so that the next mailbox start tag begins a
                    	// fresh entry.
                    	mailBox = null;
                    }
                    
                    break;
                }

                default:
                    break;
                }			
                event = parser.next();
            }
		} catch (NumberFormatException e) {
			// 解析失败时忽略，使用已解析的结果
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		} finally {
			// The parser is closed on every path, including after a caught exception.
			parser.close();
		}
		// This guarantees a non-null, possibly empty, list.
		if (mailBoxList == null)
			mailBoxList = new ArrayList<MailBox>();
		return mailBoxList;
	}
}
