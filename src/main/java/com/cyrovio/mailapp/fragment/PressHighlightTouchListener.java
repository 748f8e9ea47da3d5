/*
 * Gives the tracked view a pressed background color on touch down and clears it on up or cancel.
 * It always returns false, so the event is not consumed and the view's own handling, such as its
 * click, still runs.
 */
package com.cyrovio.mailapp.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.cyrovio.mailapp.ColorResourceIds;

class PressHighlightTouchListener implements View.OnTouchListener {
    final MessageListFragment fragment;
    View view;

    public PressHighlightTouchListener(MessageListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.view.setBackgroundColor(this.fragment.getResources().getColor(ColorResourceIds.bottom_button_view_press_bg));
                this.view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Color 0 is fully transparent, which removes the highlight.
                this.view.setBackgroundColor(0);
                this.view.invalidate();
                break;
        }
        return false;
    }
}
