/*
 * Appends delivered text to the conversation's edit field, found by editTextResId, and moves the
 * cursor to the end. If that view is not found, the text is dropped.
 */
package com.cyrovio.mailapp.activity;

import android.widget.EditText;

import com.cyrovio.mailapp.backup.ResultCallback;

class ConversationTextInserter implements ResultCallback {
    final MessageConversation conversation;

    ConversationTextInserter(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void deliverText(String text) {
        EditText input = (EditText) conversation.findViewById(conversation.editTextResId);
        if (input == null) return;
        input.append(text);
        input.setSelection(input.getText().length());
    }
}
