/*
 * Runs on the UI thread to re-sort the fragment's message adapter with the fragment's comparator,
 * then notifies it so the list redraws in that order.
 */
package com.cyrovio.mailapp.fragment;

class AdapterRefreshTask implements Runnable {

	final MessageListUpdater presenter;

	AdapterRefreshTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.fragment.messageAdapter.sortItems(this.presenter.fragment
				.getComparator());
		this.presenter.fragment.messageAdapter.notifyDataSetChanged();
	}
}
