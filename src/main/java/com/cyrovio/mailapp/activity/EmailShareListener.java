/*
 * Shares the app's share text by email. It logs an "EmailShare" analytics event, closes the share
 * dialog and opens MessageCompose with the text as the body, using the menu's current account.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class EmailShareListener implements OnClickListener
{
    private final String text;

    final ShareDialogClickListener shareMenu;

    private final Dialog dialog;

    EmailShareListener(final ShareDialogClickListener shareMenu, final Dialog dialog,
        final String content) {

        this.shareMenu = shareMenu;
        this.dialog = dialog;
        this.text = content;
    }

    @Override
    public void onClick(final View v) {

        Context context = shareMenu.activity.getApplicationContext();
        MobclickAgent.onEvent(context, "EmailShare");
        // All three share listeners receive the same dialog and dismiss it before acting.
        dialog.dismiss();
        MessageCompose.startWithBody(shareMenu.activity, shareMenu.activity.account, text);
    }
}
