/*
 * Saves the current compose content as a draft on a background thread. It builds a MimeMessage
 * with the uploaded attachments and gives it the known draft uid when there is one. It then stores
 * it through MessagingController.saveDraft and keeps the returned id to pass on the next save.
 */
package com.cyrovio.mailapp.activity;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

class SaveMessageTask extends AsyncTask<Void, Void, Void> {
    final MessageCompose compose;

    SaveMessageTask(MessageCompose compose) {
        this.compose = compose;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MimeMessage message = null;
        try {
            // A build failure is logged and rethrown as RuntimeException, so nothing is saved and
            // draftId is unchanged.
            message = compose.build(true,compose.uploadedAttachments);
        } catch (MessagingException me) {
            Log.e("k9", "Failed to create new message for send or save.", me);
            throw new RuntimeException("Failed to create a new message for send or save.", me);
        }

        // For the uid, draftUid from an earlier save wins. Otherwise, a screen opened with the
        // EDIT_DRAFT action and holding a reference uses the edited message's uid, and a new draft
        // sets no uid.
        if (compose.draftUid != null) {
            message.setUid(compose.draftUid);
        } else if ("com.cyrovio.mailapp.intent.action.EDIT_DRAFT".equals(compose.getIntent().getAction()) && compose.messageReference != null) {
            message.setUid(compose.messageReference.uid);
        }

        com.melletix.k9.controller.MessagingController storeManager = com.melletix.k9.controller.MessagingController.getInstance(compose.getApplication());
        Message savedMessage = storeManager.saveDraft(compose.account, message, compose.draftId);
        compose.draftId = storeManager.getId(savedMessage);

        // Don't display the toast if the user is just changing the orientation
        if ((compose.getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == 0) {
            compose.handler.sendEmptyMessage(5);
        }
        return null;
    }
}
