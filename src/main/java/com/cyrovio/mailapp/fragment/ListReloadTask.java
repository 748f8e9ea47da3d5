/*
 * Calls the fragment's updateFooter on the UI thread; posted by updateMessageFlag and
 * refreshStatus.
 */
package com.cyrovio.mailapp.fragment;

class ListReloadTask implements Runnable {

	final MessageListUpdater presenter;

	ListReloadTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.fragment.updateFooter();
	}
}
