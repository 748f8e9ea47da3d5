/*
 * Shows a short toast that a file could not be created, packaged as a Runnable so it can be
 * posted.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class ToastCreateFailedRunnable implements Runnable{

	final SingleMessageView messageView;
	
	ToastCreateFailedRunnable(SingleMessageView messageView){
		this.messageView = messageView;
	}
	
	@Override
	public void run() {
		Toast.makeText(messageView.context, "文件创建失败!",
				Toast.LENGTH_SHORT).show();
	}

}
