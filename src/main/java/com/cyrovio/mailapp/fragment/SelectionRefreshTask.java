/*
 * Posted by scheduleSelectionRefresh: when no list item is selected it selects position 0, then
 * refreshes and notifies the adapter.
 */
package com.cyrovio.mailapp.fragment;

class SelectionRefreshTask implements Runnable {

	final MessageListUpdater presenter;

	SelectionRefreshTask(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (this.presenter.fragment.messageListView
				.getSelectedItem() == null) {
			this.presenter.fragment.messageListView.setSelection(0);
		}

		this.presenter.refreshListView();
		this.presenter.fragment.messageAdapter.notifyDataSetChanged();
	}
}
