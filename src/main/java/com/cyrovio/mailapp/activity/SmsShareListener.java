/*
 * Shares the share text by SMS. After logging an event and closing the dialog, it picks a main
 * account: the account from AccountHelper.findReadyAccount189, or the default account when that is
 * null. It then asks MailUtils whether that account and the menu's account count as a mobile
 * account. If in-app SMS sending is enabled and that check passes, SendingSmsActivity sends the
 * text; otherwise the system SMS app opens with the text prefilled.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.melletix.k9.Account;
import com.umeng.analytics.MobclickAgent;

class SmsShareListener implements OnClickListener
{
    private final String text;

    final ShareDialogClickListener shareMenu;

    private final Dialog dialog;

    SmsShareListener(final ShareDialogClickListener shareMenu, final Dialog dialog,
        final String content) {

        this.shareMenu = shareMenu;
        this.dialog = dialog;
        this.text = content;
    }

    @Override
    public void onClick(final View v) {
        Context context = shareMenu.activity.getApplicationContext();
        MobclickAgent.onEvent(context, "SMSShare");

        dialog.dismiss();

        Account account189 = AccountHelper.findReadyAccount189();
        String strMainAccount;
        if (account189 == null) {
            Account currentAcc = com.melletix.k9.Preferences.getPreferences(context).getDefaultAccount();
            strMainAccount = currentAcc.getEmail();
        }
        else {
            strMainAccount = account189.getEmail();
        }

        boolean isMobileAccount = MailUtils.isMobileAccount(shareMenu.activity, strMainAccount,
            shareMenu.activity.account.getEmail());
        // Both conditions must hold; if either is false, the system SMS app is used.
        if (BaseXmlParser.isSmsSendingEnabled() && isMobileAccount)
            SendingSmsActivity
                .startShareMessage(shareMenu.activity, shareMenu.activity.account, text);
        else {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.putExtra("sms_body", text);
            // The "sms_body" extra together with this MIME type asks the stock messaging app to
            // open with the text prefilled.
            it.setType("vnd.android-dir/mms-sms");
            shareMenu.activity.startActivity(it);
        }
    }
}
