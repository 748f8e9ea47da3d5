/*
 * A click only hides the fragment's search view; this listener starts no reload itself.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    ReloadClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideSearchView();
    }
}
