/*
 * Click handler that passes the click to the host activity's back handling, as if the back key had
 * been pressed.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    BackClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.onBackPressed();
    }
}
