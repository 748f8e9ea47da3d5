/*
 * Long toast, from a string resource, that an attachment was not saved; it needs no attachment
 * data.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

import com.cyrovio.mail21cn.R;

class ToastNotSavedRunnable implements Runnable{

	final SingleMessageView messageView;
	
	ToastNotSavedRunnable(SingleMessageView messageView){
		this.messageView = messageView;
	}
	
	@Override
	public void run() {
		Toast.makeText(
				messageView.context,
				messageView.context
						.getString(R.string.message_view_status_attachment_not_saved),
				Toast.LENGTH_LONG).show();
	}
	
}
