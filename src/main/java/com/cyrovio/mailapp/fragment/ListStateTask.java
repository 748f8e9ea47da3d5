/*
 * Calls the fragment's completeRefresh on the UI thread; posted through scheduleStateUpdate when
 * onSyncEnded fires.
 */
package com.cyrovio.mailapp.fragment;

class ListStateTask implements Runnable {

	final MessageListUpdater presenter;

	ListStateTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.fragment.completeRefresh();
	}
}
