/*
 * One reminder. Only state and time reach the JSON, because owner is transient.
 */
package com.cyrovio.mailapp.backup;

class ReminderEntry{
	final transient ActivationReminder owner;

	ReminderEntry(ActivationReminder activationReminder) {
		this.owner=activationReminder;
	}

	/**
	 * -1：尚未展示。1：已展示或无需再展示。
	 * 
	 */
	public int state;
	/**
	 * 表示此条消息展示时间
	 */
	public long time;

}
