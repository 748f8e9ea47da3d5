/*
 * Click handler for a row's message header. It builds a MessageReference from the account UUID and
 * the item's folder and message UID, then asks the activity to open that message.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.melletix.k9.activity.MessageReference;

 class MessageReferenceClickListener implements View.OnClickListener {
	 
	 final AttachmentListAdapter adapter;
	 private final AttachmentItem attachment;

	 MessageReferenceClickListener(AttachmentListAdapter adapter , AttachmentItem attachment){
		 
		 this.adapter = adapter;
		 this.attachment = attachment;
	 }
	 
	 public void onClick(View view) {
			
		 MessageReference reference = new MessageReference();
		 reference.accountUuid = this.adapter.activity.account.getUuid();
		 reference.folderName = this.attachment.folderName;
		 reference.uid = this.attachment.messageUid;
		 
		 adapter.activity.openMessage(reference);
		

	 }
	 
}
