/*
 * Forwards a tap to MessageCompose.handleMessageAction with action code 6; the sibling listeners
 * send 4 and 5.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ComposeThirdActionListener implements OnClickListener
{
    final MessageCompose compose;

    ComposeThirdActionListener(final MessageCompose compose) {

        this.compose = compose;
    }

    @Override
    public void onClick(final View v) {
        MessageCompose.handleMessageAction(compose, 6);
    }
}
