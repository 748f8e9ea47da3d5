/*
 * Calls MessageListUpdater.refreshListView on the UI thread; posted by scheduleListViewRefresh
 * when a sync starts.
 */
package com.cyrovio.mailapp.fragment;

class ListRefreshTask implements Runnable {

	final MessageListUpdater presenter;

	ListRefreshTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.refreshListView();
	}
}
