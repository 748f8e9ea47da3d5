/*
 * Shares the app's share text through any app that accepts plain text. It logs an "OtherShare"
 * event, closes the share dialog, and starts an ACTION_SEND intent carrying the text plus the
 * app_share_subject string as the subject.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyrovio.mail21cn.R;
import com.umeng.analytics.MobclickAgent;

class OtherShareListener implements OnClickListener
{

    private final String text;

    final ShareDialogClickListener shareMenu;

    private final Dialog dialog;

    OtherShareListener(final ShareDialogClickListener shareMenu, final Dialog dialog,
        final String content) {

        this.shareMenu = shareMenu;
        this.dialog = dialog;
        this.text = content;
    }

    @Override
    public void onClick(final View v) {

        Context context = shareMenu.activity.getApplicationContext();
        MobclickAgent.onEvent(context, "OtherShare");
        dialog.dismiss();
        Resources re = shareMenu.activity.getResources();
        String title = re.getString(R.string.app_share_subject);
        // The intent is implicit, so the system picks or asks which app handles it; if no app can,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareMenu.activity.startActivity(intent);
    }
}
