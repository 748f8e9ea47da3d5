/*
 * JSON entry that MailParams builds from each AttachmentRef for the attachmentList parameter.
 */
package com.cyrovio.mailapp.mailapi.data;

public class AttachmentEntry {
	
	/**
	 * 附件索引
	 */
	public String id;
	
	/**
	 * 附件类型<br>
	 */
	public String type;
	
	/**
	 * 附件ContentType
	 */
	public String contentType;
	
	/**
	 * MIME中的ContentId
	 */
	public String contentId;
}
