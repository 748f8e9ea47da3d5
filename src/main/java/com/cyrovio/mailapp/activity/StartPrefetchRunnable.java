/*
 * Calls the message view's startPrefetch; ShowMessageRunnable runs it on a newly created thread,
 * off the UI thread.
 */
package com.cyrovio.mailapp.activity;

class StartPrefetchRunnable implements Runnable {
	final ShowMessageRunnable owner;

	StartPrefetchRunnable(ShowMessageRunnable showMessageRunnable) {
		this.owner = showMessageRunnable;
	}

	@Override
	public void run() {
		this.owner.view.startPrefetch();
	}
}
