/*
 * Handles the quota dialog's buttons: confirming dismisses the dialog, hands the recipients and
 * message text to the SMS composer through an ACTION_SENDTO smsto intent and closes the sending
 * screen; cancelling does nothing here.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

class SmsSendConfirmListener implements DialogCallback {
    final SmsBalanceHandler handler;

    SmsSendConfirmListener(SmsBalanceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void cancelClicked(TextView dlgTitle) {
    }

    @Override
    public void yesClicked(TextView dlgTitle, Dialog dlg) {
        dlg.dismiss();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", handler.recipients, null));
        // "sms_body" is the extra the system SMS composer reads as prefilled text.
        intent.putExtra("sms_body", handler.smsBody);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
