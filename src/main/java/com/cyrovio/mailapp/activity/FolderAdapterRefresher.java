/*
 * Runnable, reached through a MailboxListener, that calls notifyDataSetChanged on the folder
 * adapter so the list redraws.
 */
package com.cyrovio.mailapp.activity;

class FolderAdapterRefresher implements Runnable{
    final MailboxListener holder;

    FolderAdapterRefresher(MailboxListener chooseFolderHolder) {
        this.holder = chooseFolderHolder;
    }

    public void run() {
        this.holder.activity.folderAdapter.notifyDataSetChanged();
    }
}
