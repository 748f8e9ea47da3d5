/*
 * Holds a contact's mail addresses as one public list of strings.
 */
package com.cyrovio.mailapp.mailcontact.agent.data;

import java.util.ArrayList;

public final class MailAddresses {
	public ArrayList<String> mailCommon;
}
