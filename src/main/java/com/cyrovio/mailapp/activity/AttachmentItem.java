/*
 * Holds one attachment row for the attachment management list. init copies message metadata and
 * one attachment part's details into fields and clears the selected and expanded flags. It then
 * derives attachmentKey through the activity's attachmentStore, and key through activity.makeKey.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.utils.AppUtils;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.store.LocalStore;

import java.util.Date;

class AttachmentItem {
	public String messageUid;
	public String subject;
	boolean selected;
	boolean expanded;
	String fileName;
	String mimeType;
	long size;
	Date date;
	long internalDate;
	String formattedDate;
	public String senderName;
	public String folderName;
	public String preview;
	long attachmentId;
	public String attachmentKey;
	public AttachmentInfo downloadInfo;
	boolean downloaded;
	public String key;
	int partIndex;
	/**
	 * The shown code uses this only during init, to reach attachmentStore and makeKey.
	 */
	final AttachmentManagementActivity activity;

	AttachmentItem(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	/**
	 * partIndex is the attachment's 1-based number within its message, the number the mail API
	 * takes for preview and for saving to the cloud drive.
	 */
	public void init(String folderName, Message message, Date date,
			long internalDate, Part attachment, String fileName,
			String mimeType, int size, int partIndex) {
		this.folderName = folderName;
		this.messageUid = message.getUid();
		this.subject = message.getSubject();
		// The message must be a LocalStore.LocalMessage, and the part further down must be a
		// LocalStore.LocalAttachmentBodyPart; any other type throws ClassCastException.
		this.preview = ((LocalStore.LocalMessage) message).getPreview();
		this.fileName = fileName;
		this.mimeType = mimeType;
		// A null date leaves formattedDate empty and sets date to the current time, so date is
		// never null after init.
		if (date != null) {
			this.formattedDate = AppUtils.formatRelativeDate(date);
			this.date = date;
		} else {
			this.formattedDate = "";
			this.date = new Date();
		}
		this.internalDate = internalDate;
		this.size = size;
		this.senderName = Address.toFriendly(message.getFrom(), null)
				.toString();
		this.partIndex = partIndex;
		this.expanded = false;
		this.selected = false;
		// A part whose content is in the local store has a body.
		this.downloaded = (attachment.getBody() != null);
		this.attachmentId = ((LocalStore.LocalAttachmentBodyPart) attachment)
				.getAttachmentId();

		this.attachmentKey = this.activity.attachmentStore.getAttachmentKey(attachment);

		// key has the same makeKey(messageUid, attachmentKey) form that AttachmentLoadTask uses to
		// pair items with stored download records in pendingDownloads.
		this.key = this.activity.makeKey(this.messageUid, this.attachmentKey);
	}
}
