/*
 * Posts the -6 timeout message to the fragment's handler, then cancels the timer so its 1 ms
 * repeat stops after this first run.
 */
package com.cyrovio.mailapp.fragment;

import java.util.TimerTask;

class PageLoadTimeoutTask extends TimerTask {

	final WebPageViewClient client;

	PageLoadTimeoutTask(WebPageViewClient client) {
		super();
		this.client = client;
	}

	@Override
	public void run() {
		this.client.fragment.handler.sendEmptyMessage(-6);
		this.client.fragment.timer.cancel();
	}
}
