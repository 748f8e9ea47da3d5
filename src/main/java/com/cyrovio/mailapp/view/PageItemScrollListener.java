/*
 * Makes a page item follow a horizontal drag. Each scroll step flags a pending release, stores the
 * total drag offset from the press point, and scrolls by that step's distance.
 */
package com.cyrovio.mailapp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PageItemScrollListener extends GestureDetector.SimpleOnGestureListener {
    final PageItemView pageView;

    PageItemScrollListener(PageItemView pageView) {
        this.pageView = pageView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        pageView.pendingRelease = true;
        pageView.dragOffset = e2.getX() - e1.getX();
        pageView.scrollBy((int) distanceX, 0);
        return false;
    }
}
