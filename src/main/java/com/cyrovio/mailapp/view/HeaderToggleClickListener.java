/*
 * Flips the header's detail container: when it is visible, hideDetails is called, and when it is
 * GONE or INVISIBLE, showDetails is called.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class HeaderToggleClickListener implements View.OnClickListener {
    final MessageHeader header;

    HeaderToggleClickListener(MessageHeader header) {
        this.header = header;
    }

    public void onClick(View v) {
        if (header.toggleContainer.getVisibility() == View.VISIBLE) {
            header.hideDetails();
        } else {
            header.showDetails();

        }
    }
}
