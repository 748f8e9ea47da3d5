/*
 * Listens to MessagingController for the compose screen and acts only on events about the draft,
 * matched by draftUid, or about the message named by messageReference, matched by uid. It keeps
 * both uids current when they change and switches the progress indicator through the compose
 * handler. It also posts UI-thread work: processing the loaded message and showing attachment
 * download toasts. The fetchingAttachments flag tells an attachment fetch apart from a plain body
 * load.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.Account;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.provider.AttachmentProvider;
import com.cn21.android.k9ext.sync.AttachmentInfo;

class LoadMessageCallback extends com.melletix.k9.controller.MessagingListener {
    final MessageCompose compose;

    LoadMessageCallback(MessageCompose compose) {
        this.compose = compose;
    }

    @Override
    public void messageUidChanged(Account account, String folder, String oldUid, String newUid)
    {
        // The draft is still tracked after its uid changes, but only for a change in the compose
        // account's folder returned by getDraftsFolderName().
        if (account.equals(compose.account) && folder.equals(compose.account.getDraftsFolderName()) && oldUid.equals(compose.draftUid))
        {
            compose.draftUid = newUid;
        }

        // The source uid is rewritten only when account and folder both match the reference.
        // sourceMessage is compared against its own uid rather than the reference uid.
        if (compose.messageReference != null)
        {
            Account sourceAccount = com.melletix.k9.Preferences.getPreferences(compose).getAccount(compose.messageReference.accountUuid);
            String sourceFolder = compose.messageReference.folderName;
            String sourceMessageUid = compose.messageReference.uid;
            if (account.equals(sourceAccount) && folder.equals(sourceFolder))
            {
                if (oldUid.equals(sourceMessageUid)) {
                    compose.messageReference.uid = newUid;
                }

                if (compose.sourceMessage != null && oldUid.equals(compose.sourceMessage.getUid()))
                {
                    compose.sourceMessage.setUid(newUid);
                }
            }
        }
    }

    @Override
    public void loadMessageForViewBodyAvailable(Account account, String folder, String uid, Message message) {
        // The body becomes the source message only when no attachment fetch is running. During a
        // fetch, loadMessageForViewFinished handles the message through ProcessMessageRunnable
        // instead.
        if (compose.messageReference != null && compose.messageReference.uid.equals(uid) && !compose.fetchingAttachments)
        {
            compose.sourceMessage = message;
            compose.runOnUiThread(new ReprocessMessageRunnable(this, message));
        }
    }

    @Override
    public void loadMessageForViewFailed(Account account, String folder, String uid, Throwable t) {
        if (compose.messageReference != null && compose.messageReference.uid.equals(uid))
        {
            // Progress is switched off for any failure on the referenced message. Only a failed
            // attachment fetch shows the failure toast and clears fetchingAttachments, so the next
            // load counts as a body load again.
            compose.handler.sendEmptyMessage(ComposeHandler.MSG_PROGRESS_OFF);
            if (compose.fetchingAttachments)
            {
                compose.runOnUiThread(new ShowDownloadFailedRunnable(this));
                compose.fetchingAttachments = false;
            }
        }
    }

    @Override
    public void loadMessageForViewFinished(Account account, String folder, String uid, Message message) {
        if (compose.messageReference != null && compose.messageReference.uid.equals(uid))
        {
            compose.handler.sendEmptyMessage(ComposeHandler.MSG_PROGRESS_OFF);

            if (compose.fetchingAttachments)
            {
                compose.runOnUiThread(new ProcessMessageRunnable(this, message));
                compose.fetchingAttachments = false;
            }
        }
    }

    @Override
    public void loadMessageForViewStarted(Account account, String folder, String uid)
    {
        if (compose.messageReference != null && compose.messageReference.uid.equals(uid))
        {
            compose.handler.sendEmptyMessage(ComposeHandler.MSG_PROGRESS_ON);
        }
    }

    /**
     * Only delegates to the superclass, and no compose state changes when a part fetch starts.
     */
    @Override
    public void onPartFetchStart(Message message, com.melletix.k9.mail.Part part, AttachmentInfo info) {
        super.onPartFetchStart(message, part, info);
    }

    @Override
    public void onPartFetchStopped(Message message, com.melletix.k9.mail.Part part, AttachmentInfo info, Throwable e) {
        if (compose.messageReference != null && compose.messageReference.uid.equals(message.getUid())) {
            // The cast requires the part to be a LocalStore.LocalAttachmentBodyPart. Its
            // attachment id is then matched against each Attachment's partId.
            long downloadingAttachmentId = ((LocalStore.LocalAttachmentBodyPart)part).getAttachmentId();

            MessageCompose.Attachment downloadingAttachment = null;

            // UploadAndSendTask holds this same list lock for its whole upload loop, so the search
            // waits for that loop to end. With no matching partId, downloadingAttachment stays
            // null and nothing is marked.
            synchronized (compose.attachmentAdapter.attachments) {
                for (MessageCompose.Attachment attachment : compose.attachmentAdapter.attachments) {
                    if (attachment.partId == downloadingAttachmentId) {
                        downloadingAttachment = attachment;
                        break;
                    }
                }
            }

            // The attachment is marked downloaded and given a content uri, and the completion
            // toast is posted, only when e is null, a match was found and mode is 1 or 4. An
            // unfinished, inactive fetch with an error posts the error toast. A finished fetch
            // with an error shows nothing.
            if (info.isFinished() || info.isActive() || e == null) {
                if (info.mode == 1 || info.mode == 4) {
                    if (e == null && downloadingAttachment != null) {
                        downloadingAttachment.downloading = false;
                        downloadingAttachment.downloaded = true;
                        downloadingAttachment.uri = AttachmentProvider.getAttachmentUri(compose.account, ((LocalStore.LocalAttachmentBodyPart) part).getAttachmentId());
                        final String attachName = downloadingAttachment.name;
                        compose.handler.post(new ShowDownloadCompleteRunnable(this,attachName));
                    }
                }
            } else {
                compose.handler.post(new ShowDownloadErrorRunnable(this));
            }


        }
    }
}
