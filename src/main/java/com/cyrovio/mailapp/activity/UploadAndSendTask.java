/*
 * Background task for the mail-API path. It reads a password from the account's store uri and
 * uploads each attachment flagged needsUpload while holding the adapter list's lock. For each
 * upload it adds an AttachmentRef to the list passed in, then builds the message with those refs
 * and sends it through MailApi2. Failures are stored in error instead of thrown, except build
 * failures. onPostExecute then closes the progress dialog and either shows a failure toast and
 * marks the draft for saving, or syncs the drafts folder, toasts and finishes the compose
 * activity.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.mailapi.MailApi2;
import com.cyrovio.mailapp.mailapi.data.AttachmentRef;
import com.cyrovio.mailapp.mailapi.data.AttachmentResult;
import com.cyrovio.mailapp.mailapi.data.MailParams;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.download.DownloadManager;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * Uploads the attachments of this compose that still need uploading,
 * then sends the message through the mail API.
 */
class UploadAndSendTask extends RegisteredTask<Void, Void, Void> {
    final MessageCompose compose;
    LoadingDialog progressDialog = null;
    ArrayList<AttachmentRef> uploadedAttachments;
    Exception error;

    public UploadAndSendTask(MessageCompose compose, ArrayList al, TaskRegistry tr) {
        super(tr);
        this.compose = compose;
        this.uploadedAttachments = al;
    }

    @Override
    protected Void doInBackground(Void... params) {
        URI uri = null;
        try {
            uri = new URI(compose.account.getStoreUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The third colon-separated field of the store uri's user info is URL-decoded and used as
        // the password, so for user info a:b:c the password is c. If UTF-8 decoding is
        // unsupported, the raw field is kept.
        String usr = uri.getUserInfo().split(":")[2];
        String password = null;
        try {
            password = URLDecoder.decode(usr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            password = usr;
        }

        // The lock is held for the whole loop, so LoadMessageCallback's attachment lookup, which
        // locks the same list, waits until every upload is done.
        synchronized (compose.attachmentAdapter.attachments) {
            if (compose.attachmentAdapter != null && compose.attachmentAdapter.attachments != null
                    && compose.attachmentAdapter.attachments.size() > 0) {
                for (MessageCompose.Attachment attachment : compose.attachmentAdapter.attachments) {
                    if (attachment.needsUpload) {
                        // Each upload takes its id from the static DownloadManager.sequence
                        // counter before it starts, for example upload_task_7 and then
                        // upload_task_8. Removing the attachment can then cancel the upload
                        // through uploadTasks.
                        attachment.uploadTaskId = "upload_task_"
                                + DownloadManager.sequence ++;
                        AttachmentResult result = null;
                        try {
                            // Each caught exception is kept in error. result then stays null, so
                            // nothing is built or sent and onPostExecute reports a failed save.
                            // Attachments uploaded earlier in the loop keep their ids and refs.
                            result = compose.uploadAttachment(attachment);
                        } catch (CancellationException e) {
                            error = e;
                            e.printStackTrace();
                        } catch (MailAPIException e) {
                            error = e;
                            e.printStackTrace();
                        } catch (IOException e) {
                            error = e;
                            e.printStackTrace();
                        }
                        // stop task immediately for exception
                        if (result == null)
                            return null;
                        // attachmentId is recorded so that a later removal can drop the server copy's reference.
                        // The ref's type "upload" is passed to build() together with its id, name,
                        // size and content type.
                        attachment.attachmentId = result.attachmentId;
                        attachment.uploaded = true;
                        AttachmentRef ref = new AttachmentRef();
                        ref.id = result.attachmentId;
                        ref.type = "upload";
                        ref.fileName = result.fileName;
                        ref.size = result.size;
                        ref.contentType = result.contentType;
                        // The refs list belongs to the caller and is locked on itself while
                        // appending.
                        synchronized (uploadedAttachments) {
                            uploadedAttachments.add(ref);
                        }
                    }
                }
            }
        }

        MimeMessage build = null;
        try {
            // A MessagingException from build is rethrown as RuntimeException, so unlike the other
            // failures it is not recorded in error.
            build = compose.build(true,uploadedAttachments);
        } catch (MessagingException me) {
            Log.e("k9",
                    "Failed to create new message for send or save.", me);
            throw new RuntimeException(
                    "Failed to create a new message for send or save.", me);
        }
        // A new MailApi2 is created for each send from the account email and the decoded password,
        // and the built message is wrapped in MailParams.
        MailApi2 mailApi2 = MailApi2.create(compose.account.getEmail(),
                password);
        MailParams params2 = new MailParams(build);
        try {
            // CancellationException, MailAPIException and every other Exception are stored in
            // error and not rethrown, so any send failure reaches onPostExecute as a failed save.
            mailApi2.sendMail(params2, false, false, false, true);
        } catch (CancellationException e) {
            error = e;
            e.printStackTrace();
        } catch (MailAPIException e) {
            // the password is wrong
            if (e.getErrorCode() == 10) {
                // A wrong-password error is broadcast with the account uuid to every listener
                // returned by getListeners(). The error is still recorded below.
                for (com.melletix.k9.controller.MessagingListener l : com.melletix.k9.controller.MessagingController.getInstance(Mail189App.app)
                        .getListeners()) {
                    l.notifyPassWordErrorException(compose.account
                            .getUuid());
                }
            }
            e.printStackTrace();
            error = e;
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is created on the UI thread before the background work, using the
        // message_saved_loading text, and onPostExecute dismisses it only if it is still showing.
        progressDialog = CloudDialogs.createProgressDialog(
                compose.context, compose.context
                        .getResources().getString(com.cyrovio.mail21cn.R.string.message_saved_loading));
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // error holds the last failure recorded. Any non-null value keeps the activity open and
        // sets draftNeedsSaving.
        if (error != null) {
            MailUtils.showLongToast(
                    compose.context, compose.context
                            .getResources().getString(com.cyrovio.mail21cn.R.string.message_saved_failed));
            compose.draftNeedsSaving = true;
        }
        else {
            // On success, the drafts folder is synchronized, the saved toast is shown and the
            // compose activity finishes. error stays null when no upload failed and sendMail did
            // not throw.
            com.melletix.k9.controller.MessagingController.getInstance(compose.getApplication()).synchronizeMailbox(compose.account, compose.account.getDraftsFolderName(), null, null);
            MailUtils.showLongToast(
                    compose.context, compose.context
                            .getResources().getString(com.cyrovio.mail21cn.R.string.message_saved_toast));
            compose.finish();
        }
    }
}
