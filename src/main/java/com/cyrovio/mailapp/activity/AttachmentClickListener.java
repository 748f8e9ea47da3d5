package com.cyrovio.mailapp.activity;

import android.view.View;

 class AttachmentClickListener	 implements View.OnClickListener
 {
	 final AttachmentListAdapter adapter;
   private final AttachmentItem attachment;

   AttachmentClickListener(AttachmentListAdapter paramh, AttachmentItem paramAttachmentInfo)
   {
     this.adapter=  paramh;
     this.attachment = paramAttachmentInfo;
     
   }

   public void onClick(View paramView)
   {
     if (paramView.getVisibility() != View.INVISIBLE)
       this.adapter.activity.fetchAttachment(this.attachment);
   }
 }
