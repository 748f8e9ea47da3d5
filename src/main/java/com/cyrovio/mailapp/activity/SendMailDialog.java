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
        // All crypto choices are cleared before sending: the encryption keys, plus the state of
        // the To, Cc and Bcc fields.
        compose.cryptoInfo.setEncryptionKeys(null);
        compose.toAddresses.setCryptoState(null, false);
        compose.ccAddresses.setCryptoState(null, false);
        compose.bccAddresses.setCryptoState(null, false);
        compose.send();
    }
}
