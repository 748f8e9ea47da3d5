/*
 * Shows a short toast for the result code of a received broadcast. RESULT_OK gives the "SMS sent,
 * watch for your message" text, and any other code gives the "SMS sending failed, try later" text.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.android.utils.MailUtils;

class SmsResultReceiver extends BroadcastReceiver {
    final M189AccountSetup setup;
	SmsResultReceiver(final M189AccountSetup setup) { this.setup = setup; }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(getResultCode()) {
        case Activity.RESULT_OK:
        	MailUtils.showShortToast(setup, "短信发送成功，请留意查收您的短信...");
            break;
        default:
        	MailUtils.showShortToast(setup, "短信发送失败，请稍候再试...");
            break;
        }
    }
}
