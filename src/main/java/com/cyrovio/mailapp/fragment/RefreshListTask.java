/*
 * Posted by scheduleListRefresh: calls refreshListView, notifies the message adapter, then
 * refreshes the selection bar so it matches the redrawn list.
 */
package com.cyrovio.mailapp.fragment;

class RefreshListTask implements Runnable {

	final MessageListUpdater presenter;

	RefreshListTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.refreshListView();
		this.presenter.fragment.messageAdapter.notifyDataSetChanged();
		this.presenter.fragment.refreshSelectionBar();
	}
}
