package com.cyrovio.mailapp.activity;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Folder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Collects the account's folder names for ChooseFolderActivity, sorted by FolderNameComparator,
 * and refreshes the list on the UI thread.
 */
class MailboxListener extends MessagingListener {
	final ChooseFolderActivity activity;

	MailboxListener(ChooseFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void listFoldersStarted(Account account) {
		activity.folderHandler.setLoading(true);
	}

	@Override
	public void listFoldersFailed(Account account, String message) {
		activity.folderHandler.setLoading(false);
	}

	@Override
	public void listFoldersFinished(Account account) {
		activity.folderHandler.setLoading(false);
	}

	@Override
	public void listFolders(Account account, Folder[] folders) {
		if (!account.equals(activity.account)) {
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		if (activity.showOptionNone) {
			names.add("-NONE-");
		}
		for (Folder folder : folders) {
			String name = folder.getName();
			// The current folder is left out when the caller asked so; the outbox never takes moved mail.
			if ((!activity.showCurrent && name.equals(activity.currentFolder))
					|| name.equals(account.getOutboxFolderName())) {
				continue;
			}
			names.add(name);
		}
		Collections.sort(names, new FolderNameComparator(this));
		activity.folderAdapter.folders = names;
		activity.runOnUiThread(new FolderAdapterRefresher(this));
	}
}
