/*
 * Parses the mailboxes XML resource into MailBox entries once and caches the list statically, so
 * every later call returns the same list instance without reparsing. Each mailbox element starts
 * an entry from its attributes, imap and smtp child elements fill in server and port, and the
 * closing mailbox tag appends it. Parse, I/O and port-number errors end parsing quietly; entries
 * added so far are kept and cached, and an empty list is cached if none were.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.cyrovio.mailapp.XmlRes;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MailboxConfigReader {
	static ArrayList<MailBox> cachedMailboxes;

	public static ArrayList<MailBox> getMailboxes(Context context) {
		if (cachedMailboxes != null)
			return cachedMailboxes;
		MailBox mailbox = null;
		XmlResourceParser xml = context.getApplicationContext().getResources()
				.getXml(XmlRes.mailboxes);
		try {
			int eventType = xml.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					cachedMailboxes = new ArrayList<MailBox>();
					break;

				case XmlPullParser.START_TAG:

					if (xml.getName().equalsIgnoreCase("mailbox")) {
						mailbox = new MailBox();
						mailbox.mailInfo = xml.getAttributeValue(null,
								"mailInfo");
						// Stored with a leading '@', so a suffix attribute example.com becomes
						// @example.com; a missing attribute gives @null.
						mailbox.mailSuffix = "@"
								+ xml.getAttributeValue(null, "mailSuffix");

						mailbox.iconName = xml.getAttributeValue(null,
								"iconName");
						if (mailbox.iconName != null) {
							// Resolves the name as package:drawable/name; Resources.getIdentifier
							// returns 0 when no such drawable exists.
							mailbox.mailResId = context
									.getResources()
									.getIdentifier(
											context.getPackageName()
													+ ":drawable/"
													+ mailbox.iconName, null,
											null);
						}
					} else if (xml.getName().equalsIgnoreCase("imap")) {
						mailbox.imap_addr = xml.getAttributeValue(null,
								"server");
						mailbox.imap_port = Integer.parseInt(xml
								.getAttributeValue(null, "port"));
					} else if (xml.getName().equalsIgnoreCase("smtp")) {
						mailbox.smtp_addr = xml.getAttributeValue(null,
								"server");
						mailbox.smtp_port = Integer.parseInt(xml
								.getAttributeValue(null, "port"));
					}

					break;

				case XmlPullParser.END_TAG:

					if (xml.getName().equalsIgnoreCase("mailbox")) {

						if (mailbox != null && cachedMailboxes != null) {

							cachedMailboxes.add(mailbox);
							mailbox = null;
						}
					}
				}
				eventType = xml.next();
			}
		} catch (NumberFormatException e) {
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		} finally {
			xml.close();
		}

		if (cachedMailboxes == null)
			cachedMailboxes = new ArrayList<MailBox>();
		return cachedMailboxes;
	}

}
