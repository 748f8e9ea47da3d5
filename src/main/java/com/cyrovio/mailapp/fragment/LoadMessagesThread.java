/*
 * Worker thread that reloads the adapter. It marks every entry stale, refills from the folder's
 * local messages or, when there is no folder, from a local search. It then drops the entries that
 * are still stale and posts a UI refresh.
 */
package com.cyrovio.mailapp.fragment;

class LoadMessagesThread extends Thread {
    final MessageListFragment fragment;

    LoadMessagesThread(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.messageAdapter.markAllStale();
        // A folder takes priority over a search query. With neither set, the listing step is
        // skipped.
        if (this.fragment.folderName != null) {
            this.fragment.messageController.listLocalMessagesSynchronous(this.fragment.account, this.fragment.folderName, this.fragment.messageAdapter.listener);
        } else if (this.fragment.searchQuery != null) {
            this.fragment.messageController.searchLocalMessages(new String[]{this.fragment.account.getUuid()}, null, null, this.fragment.searchLimit, this.fragment.searchQuery, false, null, null, this.fragment.messageAdapter.listener);
        }
        this.fragment.messageAdapter.removeStaleMessages();
        this.fragment.activity.runOnUiThread(new RefreshListRunnable(this));
    }
}
