package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

class SendMailDialog extends com.cyrovio.mailapp.view.ContextCountHolder {
    final MessageCompose compose;

    public SendMailDialog(MessageCompose compose, Context instance, int position) {
        super(instance,position);
        this.compose = compose;
    }

    @Override
    public void notifyChanged() {
        MobclickAgent.onEvent(compose.context,"SendMail");
        super.notifyChanged();
        // The encryption keys are cleared before sending, and text still being typed in the To,
        // Cc and Bcc fields is turned into recipients.
        compose.cryptoInfo.setEncryptionKeys(null);
        compose.toView.commitInput();
        compose.ccView.commitInput();
        compose.bccView.commitInput();
        compose.send();
    }
}
