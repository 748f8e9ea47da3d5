/*
 * Defers one attachment action on the message view: run() either saves or downloads the given
 * part. The part and its info record are passed to that method unchanged.
 */
package com.cyrovio.mailapp.view;

class AttachmentActionRunnable implements Runnable {

    final SingleMessageView messageView;
    private final AttachmentInfo attachmentInfo;
    private final com.melletix.k9.mail.Part attachmentPart;
    private final boolean saveMode;

    /**
     * @param saveMode
     *            true -> save mode, false -> download mode
     */
    AttachmentActionRunnable(SingleMessageView messageView, boolean saveMode,
                             com.melletix.k9.mail.Part attachmentPart, AttachmentInfo attachmentInfo) {
        this.messageView = messageView;
        this.saveMode = saveMode;
        this.attachmentPart = attachmentPart;
        this.attachmentInfo = attachmentInfo;
    }

    @Override
    public void run() {
        // The flag is fixed at construction, so each instance always performs the same one of the
        // two actions.
        if (saveMode)
            messageView.saveAttachmentPart(attachmentPart, attachmentInfo);
        else
            messageView.downloadAttachmentPart(attachmentPart, attachmentInfo);
    }

}
