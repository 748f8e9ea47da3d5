package com.cyrovio.mailapp.activity;

import android.view.View;

 class FinishClickListener implements View.OnClickListener {
	 
   final AttachmentPreviewActivity activity;

   FinishClickListener(AttachmentPreviewActivity paramAttachmentPreviewActivity)
   {
     this.activity = paramAttachmentPreviewActivity;
   }

   public void onClick(View paramView)
   {
     this.activity.finish();
   }
}
