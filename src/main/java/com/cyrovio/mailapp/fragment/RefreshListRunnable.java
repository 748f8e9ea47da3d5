/*
 * Final UI step of LoadMessagesThread: tells the adapter its data changed, then lets the fragment
 * restore the list position.
 */
package com.cyrovio.mailapp.fragment;

class RefreshListRunnable implements Runnable {
    final LoadMessagesThread loader;

    RefreshListRunnable(LoadMessagesThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.fragment.messageAdapter.notifyDataSetChanged();
        this.loader.fragment.restoreListPosition();
    }
}
