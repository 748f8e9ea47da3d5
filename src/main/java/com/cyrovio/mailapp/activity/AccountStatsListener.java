/*
 * Receives messaging callbacks for the Accounts screen and turns them into handler posts: refresh,
 * account size, list-change notices, window progress and the indeterminate spinner. Per-account
 * stats are cached in accounts.accountStats by UUID. accounts.unreadMessageCount is kept as a
 * running sum by adding each account's change. Each stats result removes that account from
 * accounts.pendingWork, and progress is derived from how many adapter entries are no longer
 * pending.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.BaseAccount;
import com.melletix.k9.controller.MessagingController;

/**
 * 功能： Accounts内部类
 */
class AccountStatsListener extends MailActivityListener {

    AccountStatsListener(Accounts accounts) {
        super();
        this.accounts = accounts;
    }

    final Accounts accounts;

    @Override
    public void onUpdate() {
        accounts.handler.postRefresh();
    }

    @Override
    public void accountSizeChanged(Account account, long oldSize, long newSize) {
        accounts.handler.postAccountSize(account, oldSize, newSize);
    }

    @Override
    public void accountStatusChanged(BaseAccount account, AccountStats stats) {
		// The previous unread count is read first so the total can be adjusted by the difference
		// instead of being recomputed; an account with no cached stats counts as 0.
		int oldUnreadMessageCount = 0;
		AccountStats oldStats = accounts.accountStats.get(account.getUuid());
		if (oldStats != null) {
			oldUnreadMessageCount = oldStats.unreadMessageCount;
		}

		// A null result is stored as an unavailable stats object, so the map still gets an entry
		// for this account.
		if (stats == null) {
			stats = new AccountStats();
			stats.available = false;
		}

		accounts.accountStats.put(account.getUuid(), stats);

		// Only Account instances add to the total; other BaseAccount kinds are cached but not
		// summed.
		if (account instanceof Account) {
			accounts.unreadMessageCount += stats.unreadMessageCount - oldUnreadMessageCount;
		}

		accounts.handler.postNotifyChanged();
		accounts.pendingWork.remove(account);
		if (accounts.pendingWork.isEmpty()) {
			accounts.handler.postWindowProgress(10000);
		} else {
			// Progress runs up to 10000: with 4 adapter entries and 1 still pending, 10000/4 =
			// 2500, times 3 = 7500. Integer division comes first, so 3 entries give steps of 3333.
			int progress = 10000 / accounts.accountAdapter.getCount();
			progress *= (accounts.accountAdapter.getCount() - accounts.pendingWork.size());
			accounts.handler.postWindowProgress(progress);
		}

	}
	
	@Override
	public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
		try {
			// The stats are counted again in the background and come back through
			// accountStatusChanged.
			MessagingController.getInstance(accounts.getApplication()).getAccountStats(accounts, account, this);
		} catch (Exception e) {
			Log.e("k9", "Unable to get account stats", e);
		}
	}
    @Override
    public void synchronizeMailboxFailed(Account account, String folder, String message) {
        super.synchronizeMailboxFailed(account, folder, message);
        accounts.handler.postIndeterminate(false);
    }

    @Override
    public void synchronizeMailboxFinished(Account account, String folder,
                                                   int totalMessagesInMailbox, int numNewMessages) {
        // Stats for the account are requested again once a sync finishes, with the result reported
        // to accounts.listener.
        MessagingController.getInstance(accounts.getApplication()).getAccountStats(accounts, account, accounts.listener);

        super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
        accounts.handler.postIndeterminate(false);
    }

    @Override
    public void synchronizeMailboxStarted(Account account, String folder) {
        super.synchronizeMailboxStarted(account, folder);
        accounts.handler.postIndeterminate(true);
    }
}
