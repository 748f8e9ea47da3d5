/*
 * Removes every configured account once the user confirms. For each account it first clears local
 * data: the local store, shared preferences, SMS records and cached contacts. Any failure in that
 * cleanup is swallowed. It then notifies the messaging controller, deletes the account from
 * preferences and reports the change to the app. After the loop it clears the active account,
 * refreshes the Accounts list, sets accountsChanged, closes the TransferManager and dismisses the
 * dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.utils.DeleteCache;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.service.TransferManager;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.melletix.k9.Account;

class DeleteAccountsListener implements DialogCallback
{

    final Accounts accounts;

    DeleteAccountsListener(final Accounts accounts) {

        this.accounts = accounts;
    }

    @Override
    public void yesClicked(final TextView yes, final Dialog dialog)
    {
        for (final Account oldAccount : com.melletix.k9.Preferences.getPreferences(accounts).getAccounts()) {
            try {
                // The inner try lets the remaining cleanup steps run even when the local store
                // cannot be deleted.
                try {
                    oldAccount.getLocalStore().delete();
                } catch (Exception e) {
                }
                DeleteCache.deleteSharedPreferences(accounts, oldAccount.getEmail());
                // 清理短信数据
                SmsDaoImpl.clearAll(accounts.getApplicationContext(), oldAccount.getEmail());
                // 清理邮箱刷新记录
                DeleteCache.deleteSharedPreferences(accounts, oldAccount.getEmail());
                // 清理该帐号下的联系人缓存
                MailContactDao contactDao = new MailContactDao(accounts.getApplicationContext(),
                    oldAccount.getEmail());
                contactDao.clearAccountData();
            }
            catch (Exception e) {
                // cleanup failures are ignored; the account is still removed below
            }
            com.melletix.k9.controller.MessagingController.getInstance(accounts.getApplication()).notifyAccountCancel(accounts, oldAccount);
            com.melletix.k9.Preferences.getPreferences(accounts).deleteAccount(oldAccount);

            Mail189App.onAccountChanged(accounts);
        }

        Mail189App app = (Mail189App) accounts.getApplication();
        // With all accounts deleted, no active account remains, so it is set to null.
        app.setActiveAccount(null);
        accounts.refresh();
        accounts.accountsChanged = true;
        TransferManager.getInstance().close();
        dialog.dismiss();
    }

    /**
     * Cancel leaves every account untouched.
     */
    @Override
    public void cancelClicked(final TextView no)
    {

    }

}
