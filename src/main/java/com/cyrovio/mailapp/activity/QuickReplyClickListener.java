/*
 * One listener serves both the quick reply panel and its send button on the message screen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.melletix.k9.controller.LocalStoreManager;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.umeng.analytics.MobclickAgent;

public class QuickReplyClickListener implements View.OnClickListener {
    public QuickReplyClickListener(MessageView messageView) {
        this.messageView = messageView;
    }

    final MessageView messageView;

    @Override
    public void onClick(View view) {
        // Clicking the panel itself only hides it.
        if (view == this.messageView.quickReplyLayout) {
            if (this.messageView.quickReplyLayout.getVisibility() == View.VISIBLE) {
                this.messageView.quickReplyLayout.setVisibility(View.GONE);
            }
        } else if ((view != this.messageView.quickReplyLayout)
                && (view == this.messageView.quickReplyButton)) {
            // Records an analytics event for every send tap, before the reply is validated.
            MobclickAgent.onEvent(this.messageView, "QuickReply");
            // The keyboard is hidden only when some view has focus.
            if (this.messageView.getCurrentFocus() != null) {
                this.messageView.hideInput();
            }
            // A valid reply hides the panel, marks the shown message answered in the account's
            // inbox folder, and then sends. An invalid reply leaves the panel open.
            if (this.messageView.isQuickReplyValid()) {
                this.messageView.quickReplyLayout.setVisibility(View.GONE);
                LocalStoreManager.getInstance(this.messageView.getApplication()).setFlag(
                        this.messageView.account,
                        this.messageView.account.getInboxFolderName(),
                        new Message[] {
                        this.messageView.message
                        }, Flag.ANSWERED, true, null);
                this.messageView.sendQuickReply();
            }
        }
    }

}
