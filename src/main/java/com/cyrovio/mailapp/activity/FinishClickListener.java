/*
 * Click handler that closes the attachment preview screen by finishing its activity when the bound
 * view is tapped.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

 class FinishClickListener implements View.OnClickListener {
	 
   final AttachmentPreviewActivity activity;

   FinishClickListener(AttachmentPreviewActivity activity)
   {
     this.activity = activity;
   }

   public void onClick(View view)
   {
     this.activity.finish();
   }
}
