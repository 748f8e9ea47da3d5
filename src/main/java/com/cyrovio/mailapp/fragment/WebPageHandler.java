/*
 * For message -6, if the web view has not reached 100% progress, it stops and clears the view,
 * sets loadFailed and cancels the timer; every message then gets Handler's default handling.
 */
package com.cyrovio.mailapp.fragment;

import android.os.Handler;
import android.os.Message;

class WebPageHandler extends Handler {

	final WebPageActivityFragment fragment;

	WebPageHandler(WebPageActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		// -6 is sent by PageLoadTimeoutTask when the page takes too long to load
		if (message.what == -6) {
			if (this.fragment.webView.getProgress() < 100) {
				this.fragment.webView.stopLoading();
				this.fragment.webView.clearView();
				this.fragment.loadFailed = true;
				if (this.fragment.timer != null) {
					this.fragment.timer.cancel();
				}
			}
		}

		super.handleMessage(message);
	}
}
