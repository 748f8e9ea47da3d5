/*
 * Turns a message into the string values sendMail posts: semicolon-joined recipients, the first
 * From address, the HTML or plain-text body, the remaining headers as a JSON map and the
 * attachment references as a JSON list. The constructor reads the attachment header once through
 * AttachmentRefs.getAttachRefs and caches the original date and subject from it; the other getters
 * read the message on each call. When data is missing or a checked lookup fails, most getters
 * return null instead of throwing.
 */
package com.cyrovio.mailapp.mailapi.data;

import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.utils.GsonUtils;
import com.cyrovio.mailapp.mailapi.util.AttachmentRefs;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.UnavailableStorageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MailParams {
	private Message mMessage ;
	AttachmentHeader mAttahmentsHeader;
	
	private String mOrgSubject;
	private long mOrgInternalDate;
	
	public MailParams(Message message) {
		mMessage = message;
		mAttahmentsHeader = AttachmentRefs.getAttachRefs(mMessage);
		if(mAttahmentsHeader != null) {
			mOrgInternalDate = mAttahmentsHeader.orgInternalDate;
			mOrgSubject = mAttahmentsHeader.orgSubject;
		}else {
			mOrgSubject = null;
			// The value -1 marks a missing original date; sendMail sends orgSendDate only when it
			// is positive.
			mOrgInternalDate = -1;
		}
	}
	/**
	 * Prefers the first text/html part, read through getTextFromPart. Only when there is none does
	 * it fall back to the first text/plain part, and then only if that part's body is a TextBody;
	 * otherwise the result is null.
	 */
	private String getTextForDisplay() throws MessagingException {
        String text = null;
        Part viewPart =
                MimeUtility.findFirstPartByMimeType(mMessage, "text/html");

        if (viewPart == null) {
            viewPart = MimeUtility.findFirstPartByMimeType(mMessage,
                    "text/plain");
            if (viewPart != null) {

                if ((viewPart.getBody()) instanceof TextBody) {
                    text = ((TextBody)viewPart.getBody()).getText();
                }
            }
        }  else {
            text = MimeUtility.getTextFromPart(viewPart);
        }
		return text;
	}
	
	/**
	 * Joins the addresses with ";" and drops the trailing one, so addresses rendering as "A" and
	 * "B" give "A;B". Entries whose text is empty are skipped, and null is returned when none
	 * remain or the array is null or empty.
	 */
	private String joinAddresses(Address[] addrs) {
		String addr = null;
		if(addrs != null && addrs.length > 0) {
			StringBuilder builder = new StringBuilder();
			for (Address address : addrs) {
				String addrStr = address.toString();
				if(!TextUtils.isEmpty(addrStr)) {
					builder.append(addrStr + ";");
				}
			}
			String result = builder.toString();
			if(result.length() > 0) {
				addr = result.substring(0, result.length()-1);
			}
		}
		return addr;
	}
	/**
	 * Copies the id, type and content type of each reference into an AttachmentEntry and
	 * serializes the list with GsonUtils.toJson; file name and size are not sent. Returns null
	 * when there is no header or no reference.
	 */
	public String getAttachmentListInfo() {
		String attachment = null;
		if(mAttahmentsHeader != null) {
			ArrayList<AttachmentRef> attachmentRefs = mAttahmentsHeader.attachmentRefs;
			if(attachmentRefs != null && !attachmentRefs.isEmpty()) {
				ArrayList<AttachmentEntry> entrys = new ArrayList<AttachmentEntry>();
				for (AttachmentRef ref : attachmentRefs) {
					AttachmentEntry entry = new AttachmentEntry();
					entry.id = ref.id;
					entry.type = ref.type;
					entry.contentType = ref.contentType;
					entrys.add(entry);
				}
				
				attachment = GsonUtils.toJson(entrys);
			}
		}
		Log.d("MailParams..", "getAttachmentListINfo=" + attachment);
		return attachment;
		
	}
	public String getBcc() {
		String bccAddr = null;

		Address [] bcc = null;
		try {
			// A MessagingException is swallowed and leaves bcc null, so the method returns null.
			bcc = mMessage.getRecipients(Message.RecipientType.BCC);
		} catch (MessagingException e) {}
		
		if(bcc != null && bcc.length > 0) {
			bccAddr = joinAddresses(bcc);
		}
		return bccAddr;
	}
	
	public String getCc() {
		String ccAddr = null;
		Address [] cc = null;
		try {
			cc = mMessage.getRecipients(Message.RecipientType.CC);
		} catch (MessagingException e) {} 
		
		if(cc != null && cc.length > 0) {
			ccAddr = joinAddresses(cc);
		}
		return ccAddr;
	}
	
	/**
	 * A MessagingException from reading the body yields null content rather than an exception.
	 */
	public String getContent() {
		String content = null;
		try {
			Log.d("MailParams..", "getContent=" + getTextForDisplay());
			content = getTextForDisplay();
		} catch (MessagingException e) {
			content = null;
			e.printStackTrace();
		}
		
		return content;
	}
	
	public String getExtHeaders() {
		String headstr = null;
		
		Set<String> header = null;
		try {
			// Copying the names into a new HashSet lets the removals below leave the message's own
			// header set untouched.
			header = new HashSet<String>(mMessage.getHeaderNames());
		} catch (UnavailableStorageException e) {
			header = null;
			e.printStackTrace();
		}
		
		if(header == null || header.isEmpty()) {
			return headstr;
		}
		
		//移除默认头部
		header.remove("From");
		// Names are matched exactly, so a header spelled with different case, such as "Cc", stays
		// in the map.
		header.remove("Sender");
		header.remove("To");
		header.remove("CC");
		header.remove("BCC");
		header.remove("Subject");
		header.remove("Date");
		header.remove("Content-Type");
		//附件ID这里不传
		header.remove("X-MAILAPP-ATTACH-REFS");
		
		Map<String, String> hmap = new HashMap<String, String>();
		// Only the first value of each header is kept, so a header that appears twice contributes
		// just its first occurrence.
		for (String name : header) {
			String[] temp = null;
			try {
				temp = mMessage.getHeader(name);
			} catch (MessagingException e) {}
			if(temp != null && temp.length > 0) {
				hmap.put(name, temp[0]);
			}
		}
		
		headstr = GsonUtils.toJson(hmap);
		Log.d("MailParams..", "getExtHeaders=" + headstr);
		return headstr;
	}
	
	public String getFrom() {
		String from = null;
		// Only the first From address is used.
		Address [] addrs = mMessage.getFrom();
		if(addrs != null && addrs.length > 0) {
			from = addrs[0].toString();
		}
		return from;
	}
	
	public long getOrgInternalDate() {
		Log.d("MailParams..", "mOrgInternalDate=" + mOrgInternalDate);
		return mOrgInternalDate;
	}
	
	public String getOrgSubject() {
		Log.d("MailParams..", "mOrgSubject=" + mOrgSubject);
		return mOrgSubject;
	}
	
	/**
	 * Requires the message to have a sent date, because getTime is called on it directly.
	 */
	public long getSendDate() {
		return mMessage.getSentDate().getTime();
	}
	
	public String getSubject() {
		Log.d("MailParams..", "getSubject=" + mMessage.getSubject());
		return mMessage.getSubject();
	}
	
	public String getTo() {
		String toAddr = null;
		Address [] to = null;
		try {
			to = mMessage.getRecipients(Message.RecipientType.TO);
		} catch (MessagingException e) {}
		
		if(to != null && to.length > 0) {
			toAddr = joinAddresses(to);
		}
		return toAddr;
	}
}
