/*
 * Rebuilds a MessageCompose.Attachment from a Parcel by reading its fields back one at a time, and
 * createFromParcel and newArray pass the work to the typed helpers. The fields must be read in the
 * same order they were written, or every later field comes from the wrong slot.
 */
package com.cyrovio.mailapp.activity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

class AttachmentCreator implements Parcelable.Creator {

	final MessageCompose.Attachment composeAttachment;

	AttachmentCreator(MessageCompose.Attachment attachment) {
		this.composeAttachment = attachment;
	}

	public MessageCompose.Attachment readAttachment(Parcel in) {
		MessageCompose.Attachment attachment = new MessageCompose.Attachment();
		attachment.name = in.readString();
		attachment.contentType = in.readString();
		attachment.size = in.readLong();
		// The URI is stored as its string form and parsed back here; null stays null.
		String uri = in.readString();
		attachment.uri = uri == null ? null : Uri.parse(uri);
		attachment.cloudFileId = in.readString();
		attachment.cloudFileUrl = in.readString();
		attachment.attachmentId = in.readString();
		attachment.partId = in.readLong();
		attachment.uploadTaskId = in.readString();
		// Booleans are stored as ints: any nonzero value reads as true and 0 reads as false.
		attachment.isCloudAttachment = in.readInt() != 0;
		attachment.fromOriginalMessage = in.readInt() != 0;
		attachment.needsUpload = in.readInt() != 0;
		attachment.uploaded = in.readInt() != 0;
		return attachment;
	}

	public MessageCompose.Attachment[] newAttachmentArray(int size) {
		return new MessageCompose.Attachment[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readAttachment(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAttachmentArray(size);
	}

}
