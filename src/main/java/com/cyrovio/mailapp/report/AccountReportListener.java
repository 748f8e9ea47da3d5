/*
 * A lazily created singleton messaging listener that reports a user-active event whenever a sync
 * starts on an account's inbox folder. The event carries the account email, the default account's
 * email (empty if the lookup fails) and the main account from MsgReportUtil.
 */
package com.cyrovio.mailapp.report;

import android.text.TextUtils;

import com.cn21.android.utils.MsgReportUtil;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingListener;

/**
 * 用户行为统计对应的Listener<br>
 * 收件箱开始同步时上报用户活跃
 */
public class AccountReportListener extends MessagingListener{

	private static AccountReportListener arListener;

	private AccountReportListener(){
		
	}

	public static AccountReportListener getInstance()
	{
		if (arListener == null)
		{
			synchronized (AccountReportListener.class)
			{
				if (arListener == null)
				{
					arListener = new AccountReportListener();
				}
			}
		}

		return arListener;
	}

	@Override
	public void synchronizeMailboxStarted(Account account, String folder){
		if(account == null) return;
		
		String accountFolder = account.getInboxFolderName();
		
		// Syncs of any other folder, and accounts with no inbox name, are ignored, so only inbox
		// syncs count as activity.
		if(folder == null || TextUtils.isEmpty(accountFolder) || !accountFolder.equals(folder))
			return;
		
		String accountEmail = account.getEmail();
		String defaultAccountEmail = "";
		try {
			defaultAccountEmail = Preferences.getPreferences(Mail189App.app).getDefaultAccount().getEmail();
		} catch (Exception e) {

		}
		// Passed on as returned, including null, without the empty-string substitution used
		// elsewhere.
		String mainAccount = MsgReportUtil.getMainAccount(Mail189App.app, accountEmail);
		
		MessageReportAgent.get().reportUserActive(accountEmail, defaultAccountEmail, mainAccount);
	}


}
