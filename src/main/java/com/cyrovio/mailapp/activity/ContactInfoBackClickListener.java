/*
 * Holds the MessageViewContactActivity given at construction and finishes it when clicked, setting
 * no result and saving no state first.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * Closes the contact activity on any click.
 */
class ContactInfoBackClickListener implements View.OnClickListener {
    ContactInfoBackClickListener(MessageViewContactActivity contactInfoActivity) {
        this.contactInfoActivity = contactInfoActivity;
    }

    final MessageViewContactActivity contactInfoActivity;

    @Override
    public void onClick(View view) {
        contactInfoActivity.finish();
    }
}
