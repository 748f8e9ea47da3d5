/*
 * Lays out two children found by id, a sidebar pinned at the left and a content pane that either
 * covers it or is pushed right by the sidebar's width. onFinishInflate finds both children and
 * builds the two animation listeners around them. onMeasure sizes the sidebar to nine tenths of
 * this layout's width and records that width for onLayout. While shifted, a tap on the content
 * pane may be intercepted, and the registered callback decides.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovio.mailapp.ResourceIds;

public class AnimationLayout extends ViewGroup {
	protected View sidebarView;
	protected View contentView;
	protected LayoutAnimationListener slideAnimator;
	protected ToggleAnimationListener contentAnimator;
	protected AttachmentMenuCallback touchListener;
	
	protected int sidebarWidth;
	protected boolean shifted = false;
	public boolean isShifted(){
		return shifted;
	}
	public AnimationLayout(Context context) {
		this(context, null);
	}
	
	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		if (child == sidebarView) {
			// Relies on onMeasure having set this layout's own size before the children are
			// measured.
			int selfWidth = getMeasuredWidth();
			int widthMode = MeasureSpec.getMode(parentWidthMeasureSpec);
			// Example: a 480px wide layout gives the sidebar a 432px width spec, in whatever mode
			// the parent used.
			int childRealWidth = (int) (selfWidth * 0.9);
			int realMeasuredSpec = MeasureSpec.makeMeasureSpec(childRealWidth,
					widthMode);
			super.measureChild(child, realMeasuredSpec,
					parentHeightMeasureSpec);
		} else {
			super.measureChild(child, parentWidthMeasureSpec,
					parentHeightMeasureSpec);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		sidebarView = findViewById(ResourceIds.animation_folder_list);
		contentView  = findViewById(ResourceIds.animation_message_list);
		// Both children are required, so inflation fails at once if either id is absent from the
		// layout.
		if (sidebarView == null) {
			throw new NullPointerException("no view id = animation_sidebar");
		}
		if (contentView == null) {
			throw new NullPointerException("no view id = animation_content");
		}
		slideAnimator = new LayoutAnimationListener(this, sidebarView,
				contentView);
		contentAnimator = new ToggleAnimationListener(this, sidebarView,
				contentView);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isOK = false;
		// Nothing is intercepted while not shifted, and move events are never intercepted.
		if (isShifted()) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				if (contentView.getLeft() < x && contentView.getRight() > x) {
					if (contentView.getTop() < y
							&& contentView.getBottom() > y) {
						if (touchListener != null) {
							// Only a down or up inside the content pane's bounds reaches here, and
							// the callback's isActive result decides whether this layout takes the
							// gesture.
							isOK = touchListener.isActive();
						}
					}
				}
				break;

			default:
				break;
			}
		}
		return isOK;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		sidebarView.layout(0, 0, sidebarWidth, sidebarView.getMeasuredHeight());
		if (isShifted()) {
			// The content keeps its full width and is offset by sidebarWidth, so its right part
			// extends past this layout's right edge.
			contentView.layout(sidebarWidth, 0, (r - l) + sidebarWidth, b - t);
		} else {
			contentView.layout(0, 0, r - l, b - t);
		}
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sets this layout's own size first, because measureChild reads getMeasuredWidth for the
		// sidebar.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		sidebarWidth = sidebarView.getMeasuredWidth();
	}
	public void setListener(AttachmentMenuCallback l){
		touchListener = l;
	}
	
}
