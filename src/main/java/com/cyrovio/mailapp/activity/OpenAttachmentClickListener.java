/*
 * Click handler for a row's state icon that passes the item and its view holder to the activity's
 * onAttachmentClicked with the flag false.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

 class OpenAttachmentClickListener implements View.OnClickListener
 {
   private final AttachmentItem attachment;
   final AttachmentListAdapter adapter;
   private final AttachmentViewHolder holder;

   OpenAttachmentClickListener(AttachmentListAdapter adapter, AttachmentItem attachment, AttachmentViewHolder holder)
   {
     this.adapter = adapter;
     this.attachment = attachment;
     this.holder = holder;
   }

   public void onClick(View view)
   {
     this.adapter.activity.onAttachmentClicked(this.attachment, this.holder, false);
   }
 }
