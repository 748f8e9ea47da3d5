/*
 * Static helpers to read, set and remove a message's server-side attachment references; as
 * written, none of them reads or changes the message.
 */
package com.cyrovio.mailapp.mailapi.util;

import com.cyrovio.mailapp.mailapi.data.ServerSideAttachmentRef;
import com.melletix.k9.mail.Message;

import java.util.ArrayList;
import java.util.List;

public class MailExtensionHelper {

	private static final String ATTACHMENT_REFS_HEADER = "X-MAILAPP-ATTACH-REFS";
	
	public static ArrayList<ServerSideAttachmentRef> extractServerSideAttachmentRefs(Message message) {
		// Callers must handle null here, because every message yields null rather than a list.
		return null;
	}
	
	public static void setServerSideAttachmentRefs(Message message, List<ServerSideAttachmentRef> attachmentRefs) {
		
	}
	
	public static boolean removeServerSideAttachmentRefs(Message message) {
		return false;
	}
}
