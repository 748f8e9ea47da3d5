/*
 * Passes the list's refresh state to the sliding layout. The left panel is marked for measuring
 * only while the list is not in its top state, and nothing happens while there is no layout.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.OnRefreshStateListener;

class LeftPanelListener implements OnRefreshStateListener {
    final MessageListFragment fragment;

    LeftPanelListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean isTopState) {
        if (this.fragment.slidingLayout != null) {
            this.fragment.slidingLayout.setLeftShouldMeasured(!isTopState);
        }
    }
}
