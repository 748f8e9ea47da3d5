/*
 * Forwards a click to the fragment's actionListener and does nothing when none is set, so the
 * button needs no listener of its own.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    ActionClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.actionListener != null) {
            this.fragment.actionListener.onAction();
        }
    }
}
