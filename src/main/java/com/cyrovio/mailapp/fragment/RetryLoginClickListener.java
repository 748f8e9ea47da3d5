/*
 * On click, retries the login by calling queryFolderList with the fragment's stored nickname and
 * password, reached through the cancel listener's task.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class RetryLoginClickListener implements View.OnClickListener {
	final LoginCancelListener cancelListener;
	
	RetryLoginClickListener(LoginCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}
	
	@Override
	public void onClick(View v) {
		cancelListener.task.fragment.queryFolderList(cancelListener.task.fragment.nickname, cancelListener.task.fragment.password);
	}
}
