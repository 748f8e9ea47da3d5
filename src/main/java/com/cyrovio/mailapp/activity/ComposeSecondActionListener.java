/*
 * Forwards a tap to MessageCompose.handleMessageAction with action code 5; the sibling listeners
 * send 4 and 6.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ComposeSecondActionListener implements OnClickListener
{
    final MessageCompose compose;

    ComposeSecondActionListener(final MessageCompose compose) {

        this.compose = compose;
    }

    @Override
    public void onClick(final View v) {
        MessageCompose.handleMessageAction(compose, 5);
    }
}
