/*
 * Bridges background events to the message list fragment. Most on... callbacks map to a schedule
 * method that posts a small Runnable to the activity's UI thread, and each Runnable reaches the
 * fragment through this updater's fragment field. Mapping: sync start posts ListRefreshTask, sync
 * end ListStateTask, messages added, updated or removed AdapterRefreshTask, flags set or list
 * changed RefreshListTask, message sent SendSuccessToast, search complete NavVisibilityTask.
 * onNetworkError, setFolderLoading and the loader update in updateMessageFlag act directly on the
 * calling thread.
 */
package com.cyrovio.mailapp.fragment;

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

	public void updateMessageFlag(String messageId, boolean flag) {
		// Only a loader whose messageId matches gets the new flag, and loader.messageId must be
		// non-null because equals is called on it; with no loader only the footer refresh is
		// posted.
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

	/** 加载状态变了：刷新“加载更多”一行。 */
	public void refreshStatus() {
		this.fragment.activity.runOnUiThread(new ListReloadTask(this));
	}

	/** 记下当前文件夹是否正在加载（加载更多一行据此显示进度）。 */
	public void setFolderLoading(String folderName, boolean loading) {
		// Writes on the caller's thread and posts no redraw; folderName must be non-null since
		// equals is called on it.
		if (this.fragment.loader != null && folderName.equals(this.fragment.loader.folderName)) {
			this.fragment.loader.loading = loading;
		}
	}

	public void onNetworkError() {
		// Calls the fragment directly rather than through runOnUiThread, so it runs on whatever
		// thread reports the error.
		this.fragment.onFolderLoaded();
	}

	/** 搜索结束：没有结果时显示结果区的提示。 */
	public void onSearchComplete(int count) {
		// Example: a count of 0 posts VISIBLE and any other count posts GONE; NavVisibilityTask
		// applies it only while a search query is set.
		scheduleNavVisibility(count == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
	}

	public void onMessageSent() {
		scheduleSendSuccessToast();
	}

	public void onFlagsSet() {
		scheduleListRefresh();
	}

	public void onSyncStarted() {
		scheduleListViewRefresh();
	}

	/** 同步结束：收起下拉刷新的头部。 */
	public void onSyncEnded() {
		scheduleStateUpdate();
	}

	public void onMessagesAdded() {
		scheduleAdapterUpdate();
	}

	public void onMessagesUpdated() {
		scheduleAdapterUpdate();
	}

	public void onMessagesRemoved() {
		scheduleAdapterUpdate();
	}

	public void onListChanged() {
		scheduleListRefresh();
	}
}
