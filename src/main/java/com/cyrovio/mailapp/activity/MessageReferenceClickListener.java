package com.cyrovio.mailapp.activity;

import android.view.View;

import com.melletix.k9.activity.MessageReference;

 class MessageReferenceClickListener implements View.OnClickListener {
	 
	 final AttachmentListAdapter adapter;
	 private final AttachmentItem attachment;

	 MessageReferenceClickListener(AttachmentListAdapter paramh , AttachmentItem paramAttachmentInfo){
		 
		 this.adapter = paramh;
		 this.attachment = paramAttachmentInfo;
	 }
	 
	 public void onClick(View paramView) {
			
		 MessageReference localMessageReference = new MessageReference();
		 localMessageReference.accountUuid = this.adapter.activity.account.getUuid();
		 localMessageReference.folderName = this.attachment.folderName;
		 localMessageReference.uid = this.attachment.messageUid;
		 
		 adapter.activity.openMessage(localMessageReference);
		

	 }
	 
}
