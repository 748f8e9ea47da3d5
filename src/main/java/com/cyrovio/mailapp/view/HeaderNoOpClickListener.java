/*
 * Click handler that does nothing; a view given it consumes taps without reacting.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class HeaderNoOpClickListener implements View.OnClickListener {
    final MessageHeader header;

    HeaderNoOpClickListener(MessageHeader header) {
        this.header = header;
    }

    public void onClick(View v) {
    }
}
