/*
 * Holds a contact's phone numbers in two public string lists.
 */
package com.cyrovio.mailapp.mailcontact.agent.data;

import java.util.ArrayList;

public final class TelNumbers {
	public ArrayList<String> mobileCommon;
	public ArrayList<String> telWork;
}
