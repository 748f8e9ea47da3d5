package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class BrokenAttachmentToast implements Runnable {
    final MessageConversation conversation;

    BrokenAttachmentToast(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void run() {
        // The text tells the user the file is damaged and should be downloaded again.
        Toast.makeText(conversation, "文件已损坏，请重新下载", Toast.LENGTH_LONG).show();
    }
}
