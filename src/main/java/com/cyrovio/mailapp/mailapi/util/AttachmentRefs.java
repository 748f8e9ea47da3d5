/*
 * Stores an AttachmentHeader on a mail Message as JSON in a custom header and reads it back.
 * setAttachRefs serializes with GsonUtils and writes the header, discarding any exception.
 * getAttachRefs parses the header's first value and returns null when the header is missing, empty
 * or cannot be read.
 */
package com.cyrovio.mailapp.mailapi.util;

import android.text.TextUtils;

import com.cn21.android.utils.GsonUtils;
import com.cyrovio.mailapp.mailapi.data.AttachmentHeader;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

public class AttachmentRefs
{
	/*
	 * 添加属性
	 */
	private static final String ATTACHMENT_REFS_HEADER = "X-MAILAPP-ATTACH-REFS";
	
	public static void setAttachRefs(Message msg, AttachmentHeader attachRefs)
	{
		try
		{
			msg.setHeader(ATTACHMENT_REFS_HEADER, GsonUtils.toJson(attachRefs));
		}
		catch(MessagingException e)
		{}
		catch(Exception ex){}
	}
	
	/*
	 * 获取属性
	 */
	public static AttachmentHeader getAttachRefs(Message msg)
	{
		AttachmentHeader extendTo = null;
		String[] heads = null;
		try
		{
			heads = msg.getHeader(ATTACHMENT_REFS_HEADER);
		}
		catch (MessagingException e)
		{}
		
		// Only the first value is parsed; any further values of the same header are ignored.
		if(heads!=null && heads.length>0 && !TextUtils.isEmpty(heads[0]))
		{
			extendTo = GsonUtils.fromJson(heads[0], AttachmentHeader.class);
		}
	
		return extendTo;
	}
}
