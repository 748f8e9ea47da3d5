/*
 * Short toast about insufficient storage, built on the application context rather than the view's
 * own context field.
 */
package com.cyrovio.mailapp.view;

import android.widget.Toast;

class ToastNoStorageRunnable implements Runnable{

	final SingleMessageView messageView;
	
	ToastNoStorageRunnable(SingleMessageView messageView){
		this.messageView = messageView;
	}
	
	@Override
	public void run() {
		Toast.makeText(
				messageView.getContext().getApplicationContext(),
				"存储空间不足，请退出清理或者更改保存空间",
				Toast.LENGTH_SHORT).show();
	}
	
}
