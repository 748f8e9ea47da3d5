/*
 * Long toast saying no viewer exists, with the captured attachment's MIME type filled into the
 * string resource. The type is read only when run() executes.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

import com.cyrovio.mail21cn.R;

class ToastNoViewerRunnable implements Runnable{
	
	final SingleMessageView messageView;
	private final AttachmentInfo attachmentInfo;
	
	ToastNoViewerRunnable(SingleMessageView messageView , AttachmentInfo attachmentInfo){
		this.messageView = messageView;
		this.attachmentInfo = attachmentInfo;
	}
	
	@Override
	public void run() {
		Toast.makeText(
				messageView.context,
				messageView.context.getString(
						R.string.message_view_no_viewer, attachmentInfo.mimeType),
				Toast.LENGTH_LONG).show();
	}
	
}
