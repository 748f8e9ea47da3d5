/*
 * Confirms removal of one compose attachment. On yes it closes the dialog and asks the activity to
 * delete the uploaded attachment by id. It then stops a running download and a started upload,
 * removes the item from the adapter's list, refreshes the attachment list and marks the draft as
 * needing a save.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.k9ext.MessageFetcher;
import com.melletix.k9.mail.Message;

import java.util.concurrent.CancellationException;

class AttachmentRemoveDialogListener implements DialogCallback {
    final AttachmentDeleteClickListener outer;
    private final MessageCompose.Attachment attachment;

    AttachmentRemoveDialogListener(AttachmentDeleteClickListener outer, MessageCompose.Attachment attachment) {
        this.outer = outer;
        this.attachment = attachment;
    }

    @Override
    public void yesClicked(TextView yesTV, Dialog dialog) {
        // The dialog is dismissed first so it closes even when the fetch below fails.
        dialog.dismiss();
        outer.adapter.activity.deleteUploadedAttachment(attachment.attachmentId);

        // A running download is stopped by fetching the source message again by account, folder
        // and uid. Any failure of that fetch, cancellation included, leaves msg null and skips the
        // cancel.
        if (attachment.downloading) {
            Message msg;
            try {
                msg = MessageFetcher.create().fetchMessage(outer.adapter.activity.account, outer.adapter.activity.messageReference.folderName, outer.adapter.activity.messageReference.uid);
            } catch (CancellationException e) {
                e.printStackTrace();
                msg = null;
            } catch (Exception e) {
                e.printStackTrace();
                msg = null;
            }

            if (msg != null) {
                com.melletix.k9.mail.Part part = outer.adapter.activity.findAttachmentPart(msg, attachment.partId, outer.adapter.activity.account);
                com.melletix.k9.controller.MessagingController.getInstance(outer.adapter.activity.getApplication()).cancelAttachmentDownload(outer.adapter.activity.account, msg, part);
            }
        }

        // UploadAndSendTask assigns uploadTaskId when it starts an upload, and a null id skips the
        // cancel.
        if (attachment.uploadTaskId != null) {
            outer.adapter.activity.uploadTasks.cancel(attachment.uploadTaskId);
        }

        // The item leaves the list before notifyDataSetChanged, and draftNeedsSaving is set last
        // so that the next draft save reflects the removal.
        outer.adapter.attachments.remove(attachment);
        outer.adapter.activity.attachmentAdapter.notifyDataSetChanged();

        outer.adapter.activity.draftNeedsSaving = true;
    }

    @Override
    public void cancelClicked(TextView cancelTV) {
    }
}
