/*
 * A ListView with a pull-to-refresh header driven by four states: DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH and REFRESHING. onTouchEvent records a start Y when a drag begins with the
 * first row visible and turns finger travel into header exposure. On release it either hides the
 * header or enters REFRESHING and calls the listener. changeHeaderViewByState sets the text,
 * spinner and padding for each state, and the header stays open until the caller invokes
 * onRefreshComplete.
 */
package com.cn21.newspushplug.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.newspushplug.utils.ResourceReflect;

/**
 * 下拉刷新列表：列表在顶部时向下拉，头部随手指露出，拉过头部高度后松手即刷新，
 * 刷新结束由调用者调用onRefreshComplete收起头部。
 */
public class PullToRefreshListView extends ListView {
	private static final int PULL_To_REFRESH = 0;
	private static final int RELEASE_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	// 手指移动距离与头部露出高度之比
	private static final int RATIO = 3;

	private LinearLayout headView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	/**
	 * Measured once in init. It is used both to hide the header and as the pull distance that arms
	 * a refresh.
	 */
	private int headContentHeight;

	private int state = DONE;
	/**
	 * Set once a drag has a start point; cleared on up or cancel.
	 */
	private boolean isRecored;
	private int startY;

	private OnRefreshListener refreshListener;

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		ResourceReflect res = ResourceReflect.getInstance(context);
		// The layout and view ids are looked up by name in the host package through
		// ResourceReflect.
		headView = (LinearLayout) LayoutInflater.from(context).inflate(res.getLayoutRes("newpush_pull_refresh_header_2"), null);
		progressBar = (ProgressBar) headView.findViewById(res.getIdRes("head_progressBar"));
		tipsTextview = (TextView) headView.findViewById(res.getIdRes("tv"));
		// The header is not attached yet, so it is measured by hand to learn its height before the
		// list lays out.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		// A top padding of minus its own height pushes the whole header above the top of the list.
		headView.setPadding(0, -headContentHeight, 0, 0);
		addHeaderView(headView, null, false);
		changeHeaderViewByState();
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width spec comes from an empty unspecified parent spec. The height is exact when the
		// layout fixes it, and otherwise unspecified so the content decides.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts while the first row is showing can begin a pull.
			if (getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that started mid-list begins tracking once the list reaches the top, and that
			// point becomes its start.
			if (!isRecored && getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = y;
			}
			if (state != REFRESHING && isRecored) {
				// Dividing by RATIO makes the header follow at a third of finger speed, so a
				// 300-pixel drag exposes 100 pixels.
				int pulled = (y - startY) / RATIO;
				if (state == DONE && pulled > 0) {
					state = PULL_To_REFRESH;
				} else if (state == PULL_To_REFRESH && pulled >= headContentHeight) {
					state = RELEASE_To_REFRESH;
				} else if (state == RELEASE_To_REFRESH && pulled < headContentHeight) {
					state = PULL_To_REFRESH;
				}
				if (state == PULL_To_REFRESH && pulled <= 0) {
					state = DONE;
				}
				changeHeaderViewByState();
				if (state != DONE) {
					// Padding of pulled minus height slides the header down. At pulled equal to
					// the height it is fully shown; beyond that, space opens above it.
					headView.setPadding(0, pulled - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing short of the threshold cancels, and releasing past it starts the refresh.
			// A release in DONE or REFRESHING changes nothing.
			if (state == PULL_To_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			} else if (state == RELEASE_To_REFRESH) {
				state = REFRESHING;
				changeHeaderViewByState();
				onRefresh();
			}
			isRecored = false;
			break;
		default:
			break;
		}
		// The event still goes to ListView, so normal scrolling keeps working during and after a
		// pull.
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("下拉刷新");
			break;
		case RELEASE_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("松开刷新");
			break;
		case REFRESHING:
			// Zero padding holds the header fully visible for as long as the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextview.setText("正在刷新...");
			break;
		default:
			// DONE, the default case, hides the header again.
			headView.setPadding(0, -headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("下拉刷新");
			break;
		}
	}

	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Without a listener, a release past the threshold still enters REFRESHING, and the header
	 * stays open until onRefreshComplete.
	 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onRefreshComplete() {
		// Also works with no refresh in progress; it simply hides the header and resets the text.
		state = DONE;
		changeHeaderViewByState();
	}
}
