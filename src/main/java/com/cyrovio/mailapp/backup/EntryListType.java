/*
 * Gson type token that gives the reminder list's element type when writing entries.
 */
package com.cyrovio.mailapp.backup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EntryListType extends TypeToken<ArrayList<ReminderEntry>> {
	final ActivationReminder owner;
	EntryListType(ActivationReminder activationReminder) {
		this.owner = activationReminder;
	}
	

}
