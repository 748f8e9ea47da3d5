/*
 * Assigns six names distinct int constants, 2131558400 through 2131558405 in alphabetical order, a
 * range no other constant class here reuses.
 */
package com.cyrovio.mailapp;

public final class ContextMenuRes {
	public static final int aaa_message_list_context = 2131558400;
	public static final int contact_list_context = 2131558401;
	public static final int folder_context = 2131558402;
	public static final int manage_identities_context = 2131558403;
	public static final int manage_identities_option = 2131558404;
	public static final int message_list_context = 2131558405;

}
