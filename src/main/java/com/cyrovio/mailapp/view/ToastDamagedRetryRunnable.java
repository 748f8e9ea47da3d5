/*
 * Shows a long toast that the file is damaged and must be downloaded again, as a postable
 * Runnable.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class ToastDamagedRetryRunnable implements Runnable{
	
	final SingleMessageView messageView;
	
	ToastDamagedRetryRunnable(SingleMessageView messageView){
		this.messageView = messageView;
	}
	
	@Override
	public void run() {
		Toast.makeText(messageView.context,"文件已损坏，请重新下载",Toast.LENGTH_LONG).show();
	}
	
}
