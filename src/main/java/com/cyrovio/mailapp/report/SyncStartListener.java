/*
 * Reports a user-status event when a mailbox sync starts on an account's inbox. The reporter
 * passes the account email, the default account's email and that account's report info to
 * ReportManager.reportUserStatus. Only one shared listener instance is created, lazily, through
 * double-checked locking.
 */
package com.cyrovio.mailapp.report;

import android.text.TextUtils;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingListener;

public class SyncStartListener extends MessagingListener {

    private static SyncStartListener instance;

    private SyncStartListener() {
    }

    public static SyncStartListener getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (SyncStartListener.class) {
                if (instance == null) {
                    instance = new SyncStartListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void synchronizeMailboxStarted(Account account, String folder) {
        if (null == account)
            return;
        // Only a sync of the folder returned by account.getInboxFolderName() is recorded; null inputs and other
        // folders are ignored.
        String accountFolder = account.getInboxFolderName();
        if (null == folder || TextUtils.isEmpty(accountFolder)
                || !accountFolder.equals(folder))
            return;

        String email = account.getEmail();
        // This stays "" when there is no default account or the lookup throws, and the report is
        // still sent.
        String activeEmail = "";
        try {
            activeEmail = Preferences.getPreferences(Mail189App.app).getDefaultAccount().getEmail();
        } catch (Exception e) {

        }

        // The report info is passed on without any null-to-empty replacement, unlike the
        // FlowStatsManager paths.
        String reportInfo = NetworkReporter.getReportInfo(Mail189App.app,
                email);
        ReportManager.getInstance().reportUserStatus(email, activeEmail, reportInfo);
    }
}
