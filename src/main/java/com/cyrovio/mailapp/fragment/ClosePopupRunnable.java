/*
 * Ends the list view's refresh state while holding the activity lock, which the other fragment
 * runnables also take.
 */
package com.cyrovio.mailapp.fragment;

class ClosePopupRunnable implements Runnable {
    final MessageListFragment fragment;

    ClosePopupRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (this.fragment.activity) {
            this.fragment.messageListView.cancelRefresh();
        }
    }
}
