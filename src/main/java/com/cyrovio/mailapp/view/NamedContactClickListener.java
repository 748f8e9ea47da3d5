/*
 * Opens the contact screen for one named recipient, passing the account UUID, the address and the
 * name to MessageViewContactActivity.launch.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

import com.cyrovio.mailapp.activity.MessageViewContactActivity;

class NamedContactClickListener implements View.OnClickListener {
    final MessageHeader header;

    public NamedContactClickListener(MessageHeader header, String address, String name) {
        this.header = header;
        this.name = name;
        // Without an address, the name is used in its place, so both arguments carry the same
        // text.
        if (address == null) {
            this.address = name;
        } else {
            this.address = address;
        }
    }

    String name;
    String address;

    @Override
    public void onClick(View v) {
        MessageViewContactActivity.launch(header.context, header.account.getUuid(), address,
                name);
    }
}
