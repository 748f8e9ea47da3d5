/*
 * Gson type token for reading the saved reminder list back as ArrayList<ReminderEntry>.
 */
package com.cyrovio.mailapp.backup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EntryFileListType extends TypeToken<ArrayList<ReminderEntry>> {
	final ActivationReminder owner;
	EntryFileListType(ActivationReminder activationReminder) {
		this.owner = activationReminder;
	}
	

}
