package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ToggleScrollView is a scrollview that can be dynamically scrollable or not.
 */
public class ToggleScrollView extends ScrollView {

    private boolean
        mScrollable =
        true;
    private GestureDetector
        mGestureDetector =
        new GestureDetector(new VerticalScrollGestureListener(this));

    public ToggleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, every touch goes to the children and this view consumes its own
        // touches without acting on them.
        if (!mScrollable) {
            return false;
        } else {
        	boolean bRet = true;
        	// Exceptions from the super call are swallowed, and the default result of true is
        	// used.
        	try {
        		bRet = super.onInterceptTouchEvent(ev);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
            // On ACTION_DOWN the super result is returned and the detector only records the event.
            // Later events are intercepted only if the detector also returns true.
            boolean bDetected = mGestureDetector.onTouchEvent(ev);
            return ev.getAction() != MotionEvent.ACTION_DOWN && !bDetected
                ? false
                : bRet;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            return true;
        } else {
        	boolean bRet = true;
        	try {
        		bRet = super.onTouchEvent(ev);
			} catch (Exception e) {
				e.printStackTrace();
			}
            return bRet;
        }
    }
    
    public void setScrolling(boolean scrollable) {
        mScrollable = scrollable;
    }
}
