/*
 * Opens the contact screen for the message sender, passing the header's account UUID, the sender
 * display name and the sender address to MessageViewContactActivity.launch.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

import com.cyrovio.mailapp.activity.MessageViewContactActivity;

class ContactClickListener implements View.OnClickListener {
    final MessageHeader header;

    ContactClickListener(MessageHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        MessageViewContactActivity.launch(header.context, header.account.getUuid(),
                header.fromPersonal, header.fromAddress);
    }
}
