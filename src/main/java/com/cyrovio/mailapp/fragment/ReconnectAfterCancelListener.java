/*
 * Tap handler for the error view set by DialogCancelListener. It shows a "Reconnecting..."
 * progress and reloads the fragment's whole folder stack, reaching the fragment through that
 * listener.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ReconnectAfterCancelListener implements View.OnClickListener {
	final DialogCancelListener cancelListener;

	ReconnectAfterCancelListener(DialogCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(View view) {
		this.cancelListener.fragment.showProgress("重新连接中...");
		this.cancelListener.fragment.loadFolder(this.cancelListener.fragment.folderStack);
	}
}
