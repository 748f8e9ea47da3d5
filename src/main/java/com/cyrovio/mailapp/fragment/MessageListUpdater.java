package com.cyrovio.mailapp.fragment;

/**
 * Posts list and toast updates to the UI thread with runOnUiThread, so background callers can use
 * it; on the UI thread a task runs at once.
 */
class MessageListUpdater {

	final MessageListFragment fragment;

	MessageListUpdater(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	final void scheduleListViewRefresh() {
		this.fragment.activity.runOnUiThread(new ListRefreshTask(this));
	}

	final void scheduleAdapterUpdate() {
		this.fragment.activity.runOnUiThread(new AdapterRefreshTask(this));
	}

	final void refreshListView() {
	}

	public void scheduleListRefresh() {
		this.fragment.activity.runOnUiThread(new RefreshListTask(this));
	}

	public void scheduleNavVisibility(int visibility) {
		this.fragment.activity
				.runOnUiThread(new NavVisibilityTask(this, visibility));
	}

	/**
	 * The loader's flag changes only when its messageId equals the given id, so a non-null loader
	 * needs a non-null messageId. The footer reload is posted either way.
	 */
	public void updateMessageFlag(String messageId, boolean flag) {
		if (this.fragment.loader != null) {
			if (this.fragment.loader.messageId.equals(messageId)) {
				this.fragment.loader.flag = flag;
			}
		}

		this.fragment.activity.runOnUiThread(new ListReloadTask(this));
	}

	public void scheduleSelectionRefresh() {
		this.fragment.activity.runOnUiThread(new SelectionRefreshTask(this));
	}

	public void scheduleStateUpdate() {
		this.fragment.activity.runOnUiThread(new ListStateTask(this));
	}

	public void scheduleFooterUpdate() {
		this.fragment.activity.runOnUiThread(new ListFooterTask(this));
	}

	public void scheduleNetworkBusyToast() {
		this.fragment.activity.runOnUiThread(new NetworkBusyToast(this));
	}

	public void scheduleSuccessToast() {
		this.fragment.activity.runOnUiThread(new OperationSuccessToast(this));
	}

	public void scheduleSendSuccessToast() {
		this.fragment.activity.runOnUiThread(new SendSuccessToast(this));
	}
}
