/*
 * Receives mail-controller events for the account grid and keeps the fragment's stats view
 * current. Folder status changes and finished mailbox syncs ask accountController for fresh stats,
 * passing the adapter's accountListener so the answer returns through accountStatusChanged.
 * accountStatusChanged then pushes the stats to statsView. Sync start and sync failure only defer
 * to the base class, and the update and size callbacks do nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.util.Log;

import com.cyrovio.mailapp.activity.MailActivityListener;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.BaseAccount;

class AccountStatusListener extends MailActivityListener {

	final AccountGridAdapter adapter;

	AccountStatusListener(AccountGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void accountSizeChanged(Account account, long oldSize, long newSize) {
	}

	@Override
	public void accountStatusChanged(BaseAccount account, AccountStats stats) {
		// A null stats object is replaced by an empty one marked unavailable, so updateStats
		// always receives a non-null value.
		if (stats == null) {
			stats = new AccountStats();
			stats.available = false;
		}
		adapter.navigationFragment.statsView.updateStats(stats);
	}

	@Override
	public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
		// Any exception from the stats request is logged and not rethrown, so folderStatusChanged
		// itself returns normally.
		try {
			// The stats are counted in the background and come back through accountStatusChanged.
			adapter.navigationFragment.accountController.getAccountStats(adapter.navigationFragment.activity, account, adapter.accountListener);
		} catch (Exception e) {
			Log.e("k9", "Unable to get account stats", e);
		}
	}

	@Override
	public void synchronizeMailboxFailed(Account account, String folderName, String message) {
		super.synchronizeMailboxFailed(account, folderName, message);
	}

	@Override
	public void synchronizeMailboxFinished(Account account, String folderName, int totalMessagesInMailbox, int unreadMessagesInMailbox) {
		// The stats request is made before the base handler runs, and no try/catch wraps it here.
		adapter.navigationFragment.accountController.getAccountStats(adapter.navigationFragment.activity, account, adapter.accountListener);

		super.synchronizeMailboxFinished(account, folderName, totalMessagesInMailbox, unreadMessagesInMailbox);
	}

	@Override
	public void synchronizeMailboxStarted(Account account, String folderName) {
		super.synchronizeMailboxStarted(account, folderName);
	}
}
