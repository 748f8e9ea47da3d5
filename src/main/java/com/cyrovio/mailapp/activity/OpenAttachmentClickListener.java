package com.cyrovio.mailapp.activity;

import android.view.View;

 class OpenAttachmentClickListener implements View.OnClickListener
 {
   private final AttachmentItem attachment;
   final AttachmentListAdapter adapter;
   private final AttachmentViewHolder holder;

   OpenAttachmentClickListener(AttachmentListAdapter paramh, AttachmentItem paramAttachmentInfo, AttachmentViewHolder paramAttachmentViewHolder)
   {
     adapter = paramh;
     this.attachment = paramAttachmentInfo;
     this.holder = paramAttachmentViewHolder;
   }

   public void onClick(View paramView)
   {
     this.adapter.activity.onAttachmentClicked(this.attachment, this.holder, false);
   }
 }
