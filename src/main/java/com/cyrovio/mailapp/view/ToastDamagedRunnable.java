/*
 * Long toast, packaged as a postable Runnable, saying the file is damaged and should be downloaded
 * again.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class ToastDamagedRunnable implements Runnable{

	final SingleMessageView messageView;
	
	ToastDamagedRunnable(SingleMessageView messageView){
		this.messageView = messageView;
	}
	
	@Override
	public void run() {
		Toast.makeText(messageView.context, "文件已损坏，请重新下载",
				Toast.LENGTH_LONG).show();
	}

}
