package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.utils.AppUtils;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.store.LocalStore;

import java.util.Date;

/**
 * One row in the attachment list, keyed by message uid and attachment key.
 */
class AttachmentItem {
	public String messageUid;
	public String subject;
	boolean checked;
	boolean expanded;
	String mimeType;
	long size;
	Date date;
	String formattedDate;
	public String senderName;
	public String folderName;
	String folderPath;
	public String preview;
	long attachmentId;
	public String attachmentKey;
	public AttachmentInfo attachmentInfo;
	boolean hasBody;
	public String key;
	int status;
	long index;
	final AttachmentManagementActivity activity;

	AttachmentItem(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	public void populate(String folderName, Message message, Date date,
			long attachmentSize, Part attachment, String mimeType,
			String folderPath, int index, int status) {
		this.folderName = folderName;
		this.messageUid = message.getUid();
		this.subject = message.getSubject();
		// The message must be a LocalStore.LocalMessage, or the cast throws.
		this.preview = ((LocalStore.LocalMessage) message).getPreview();
		this.mimeType = mimeType;
		// With no date the label is empty, but the current time is stored so sorting still works.
		if (date != null) {
			this.formattedDate = AppUtils.formatRelativeDate(date);
			this.date = date;
		} else {
			this.formattedDate = "";
			this.date = new Date();
		}
		this.size = attachmentSize;
		this.senderName = Address.toFriendly(message.getFrom(), null)
				.toString();
		this.folderPath = folderPath;
		this.index = index;
		this.expanded = false;
		this.checked = false;
		this.status = status;
		this.hasBody = (attachment.getBody() != null);
		// The attachment must be a LocalAttachmentBodyPart, or the cast throws.
		this.attachmentId = ((LocalStore.LocalAttachmentBodyPart) attachment)
				.getAttachmentId();

		this.attachmentKey = this.activity.attachmentStore.getAttachmentKey(attachment);

		// Built the same way AttachmentLoadTask builds its keys when matching downloads.
		this.key = this.activity.makeKey(this.messageUid, this.attachmentKey);
	}
}
