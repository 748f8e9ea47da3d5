/*
 * After one item's zoom-out animation ends, parks the item off the corner using negative margins.
 * It also clears the ready flag and reschedules the pop view's legacyResetTask.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ZoomOutAnimationListener implements Animation.AnimationListener {

    final RotatePopView popView;
    private View targetView;
    private RelativeLayout.LayoutParams layoutParams;
    private int rightMargin;
    private int bottomMargin;

    public ZoomOutAnimationListener(RotatePopView popView, View targetView,
                                    int rMargin, int bMargin) {
        this.popView = popView;
        this.targetView = targetView;
        this.layoutParams = (RelativeLayout.LayoutParams) targetView
                .getLayoutParams();
        this.rightMargin = rMargin;
        this.bottomMargin = bMargin;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        targetView.clearAnimation();
        RotatePopView.ready = false;
        // Negated margins push the view past the parent's right and bottom edges by the amounts
        // given at construction.
        layoutParams.bottomMargin = -bottomMargin;
        layoutParams.rightMargin = -rightMargin;
        targetView.setLayoutParams(layoutParams);
        popView.handler.removeCallbacks(popView.legacyResetTask);
        // The delay is split among the items: a delay of 300 with 5 children gives 300/3 = 100,
        // posted at 110 ms. With two or fewer children, the full delay plus 10 is used.
        long legadelay = popView.delay;
        if (popView.getChildCount() > 2)
            legadelay = popView.delay / (popView.getChildCount() - 2);
        popView.handler.postDelayed(popView.legacyResetTask, legadelay + 10);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
