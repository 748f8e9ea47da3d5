/*
 * Long toast that an attachment was saved. The resource text is fetched first and then filled with
 * the captured file name through String.format.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

import com.cyrovio.mail21cn.R;

class ToastSavedRunnable implements Runnable{

	final SingleMessageView messageView;
	private final String fileName;
	
	ToastSavedRunnable(SingleMessageView messageView , String fileName){
		this.messageView = messageView;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		Toast.makeText(
				messageView.context,
				String.format(
						messageView.context
								.getString(R.string.message_view_status_attachment_saved),
						fileName), Toast.LENGTH_LONG).show();
	}
	
}
