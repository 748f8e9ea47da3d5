/*
 * Click handler for a row's load-state icon that asks the adapter's activity to fetch that row's
 * attachment.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

 class AttachmentClickListener	 implements View.OnClickListener
 {
	 final AttachmentListAdapter adapter;
   private final AttachmentItem attachment;

   AttachmentClickListener(AttachmentListAdapter adapter, AttachmentItem attachment)
   {
     this.adapter=  adapter;
     this.attachment = attachment;
     
   }

   public void onClick(View view)
   {
     // Only INVISIBLE views are filtered out; for any other visibility the fetch is requested.
     if (view.getVisibility() != View.INVISIBLE)
       this.adapter.activity.fetchAttachment(this.attachment);
   }
 }
