/*
 * Slides between two child views with a Scroller. The first child sits just left of the origin and
 * the second at the origin, so scrolling to minus the first child's width shows the first child
 * (page 0) and scrolling to 0 shows the second (page 1). When screenEnabled is set, touches go
 * through a GestureDetector that uses PageItemScrollListener. On release, dragOffset picks the
 * page and the PageItemListener is told.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可滑动的Item View,有动画
 */
public class PageItemView extends FrameLayout {
    /** 上下文 */
    private Context context;
    /** 可用标志 */
    protected boolean screenEnabled = false;
    /** 挂起状态 */
    protected boolean pendingRelease = false;
    /** 滑动偏移 */
    protected float dragOffset = 0;
    protected Scroller scroller;
    protected GestureDetector gestureDetector;

    protected int pageIndex;

    protected View leftView;
    protected View rightView;

    protected PageItemListener scrollerListener;

    public PageItemView(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public PageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public PageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.scroller = new Scroller(context);
        this.gestureDetector = new GestureDetector(new PageItemScrollListener(
                this));
    }

    /**
     * leftView is assigned in onLayout, so this method and animateToPage need a finished layout.
     */
    protected int getPageOffset(int page) {
        return page == 0 ? -leftView.getMeasuredWidth() : 0;
    }

    public boolean isAtFirstPage() {
        return this.pageIndex == 0;
    }

    public void setPage(int page) {
        animateToPage(page);
        if (scrollerListener != null) {
            scrollerListener.onPageItemClickAt(this, page);
        }
    }

    public void animateToPage(int page) {
        // Clamps the request to the two pages: 5 becomes 1 and -2 becomes 0.
        this.pageIndex = Math.max(0, Math.min(page, 1));
        if (getPageOffset(this.pageIndex) != getScrollX()) {
            int diff = getPageOffset(this.pageIndex) - getScrollX();
            // The scroll takes two milliseconds per pixel. Moving from 0 to page 0 with a
            // 200-pixel left view gives a diff of -200 and a 400 ms scroll.
            scroller.startScroll(getScrollX(), 0, diff, 0, Math.abs(diff) * 2);
            invalidate();
        }
    }

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the detector consumes the event, a copy marked ACTION_CANCEL goes to this view's
        // own onTouchEvent. Returning true then takes the rest of the gesture away from the
        // children.
        if (screenEnabled && gestureDetector.onTouchEvent(ev)) {
             MotionEvent cev = MotionEvent.obtain(ev);
            cev.setAction(MotionEvent.ACTION_CANCEL);
            this.onTouchEvent(cev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP ||  ev.getAction() == MotionEvent.ACTION_CANCEL){
            if (pendingRelease) {
                // A drag of more than 120 pixels on page 1 opens page 0 and reports a long click;
                // a drag below -60 on page 0 opens page 1 and reports a click. setPage reports
                // onPageItemClickAt first, so the listener gets two calls. Any other drag snaps
                // back to the current page.
                if ((dragOffset > 120) && !isAtFirstPage()) {
                    setPage(0);
                    if (scrollerListener != null) {
                        scrollerListener.onPageItemLongClick(this);
                    }
                } else if ((dragOffset < -60) && isAtFirstPage()) {
                    setPage(1);
                    if (scrollerListener != null) {
                        scrollerListener.onPageItemClick(this);
                    }
                } else {
                    animateToPage(pageIndex);
                }
                // Resetting here stops the next release from being intercepted without a new drag.
                pendingRelease = false;
                dragOffset = 0;

                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        leftView = getChildAt(0);
        rightView = getChildAt(1);
        // The left child sits wholly at negative x, hidden until scrolled to, and both children
        // take the right child's measured height.
        leftView.layout(-leftView.getMeasuredWidth(), 0, 0,
                rightView.getMeasuredHeight());
        rightView.layout(0, 0, rightView.getMeasuredWidth(),
                rightView.getMeasuredHeight());
    }

    /**
     * 设置页面状态
     */
    public void setScreenEnable(boolean enable) {
        this.screenEnabled = enable;
    }

    /**
     * 设置滑动监听
     */
    public void setScrollerListener(PageItemListener listener) {
        this.scrollerListener = listener;
    }
}
