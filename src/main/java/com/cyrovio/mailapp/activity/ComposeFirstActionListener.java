/*
 * Forwards a tap to MessageCompose.handleMessageAction with action code 4; the second and third
 * listeners send 5 and 6.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ComposeFirstActionListener implements OnClickListener
{
    final MessageCompose compose;

    ComposeFirstActionListener(final MessageCompose compose) {

        this.compose = compose;
    }

    @Override
    public void onClick(final View v) {
        MessageCompose.handleMessageAction(compose, 4);
    }
}
