/*
 * Mutable record for one attachment: identity and type fields, size, download and inline flags, an
 * optional sync status, and link data that replaces the menu when isLink is set.
 */
package com.cyrovio.mailapp.view;

public class AttachmentInfo {

	public String contentId;

	public String contentType;

	public String fileName;

	public String mimeType;

	public long id;

	public long size;

	public boolean downloaded;

	public boolean inline;

	public String key;

	/**
	 * 附件在服务器上的部分编号（MessagingController.getAttachmentKey），下载进度按它查。
	 */
	public String partId;
	
	public String ownerEmail;
	
	int index;
	
	public com.cn21.android.k9ext.sync.AttachmentInfo syncStatus;
	
	public String uuid;
	
	public boolean isLink = false;// 是否添加了链接
	public String linkUrl;// 链接地址
	final SingleMessageView messageView;
	
	public AttachmentInfo(SingleMessageView messageView){
		this.messageView = messageView;
	}
}
