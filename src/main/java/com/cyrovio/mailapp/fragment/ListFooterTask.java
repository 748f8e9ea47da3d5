/*
 * Runnable posted by MessageListUpdater.scheduleFooterUpdate that calls the fragment's
 * onDataChanged on the UI thread.
 */
package com.cyrovio.mailapp.fragment;

class ListFooterTask implements Runnable {

	final MessageListUpdater presenter;

	ListFooterTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.fragment.onDataChanged();
	}
}
