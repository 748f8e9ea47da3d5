/*
 * A ListView with a built-in footer that asks for more data either when its button is tapped or
 * when scrolling comes to rest with the footer as the last visible row. onScroll records the
 * visible range. On idle, onScrollStateChanged checks that range against the adapter size and
 * calls onLoadMoreData, which swaps the button for a loading view and forwards the request to the
 * registered OnRefreshListener. The caller then calls onLoadMoreDataComplete to swap them back. It
 * also tracks whether a fling is in progress and tells an OnScollStateListener each time scrolling
 * stops.
 */
package com.cn21.newspushplug.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.newspushplug.utils.ResourceReflect;

public class FooterRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	public static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	private static final String TAG = "listview";
	
	private static final int RATIO = 3;

	private LayoutInflater inflater;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	private int lastVisibleIndex; // 可见的最后一个
	private int firstItemIndex; // 可见的第一个

	// 底部刷新
	private LinearLayout footerView;
	private LinearLayout footerLoading;
	private TextView footerBtn;
	private BaseAdapter mAdapter;
	
	/**
	 * 滚动事件监听接口-就停止（当前为空闲状态）
	 */
	public interface OnScollStateListener {
		/**
		 * 停止（当前为空闲状态）
		 */
		void onScollStop();
	}


	
	private OnScollStateListener scollStateListener;

	// 加载更多
	public interface OnRefreshListener {
		/**
		 * 加载更多事件
		 */
		void onLoadMoreData();
	}

	public FooterRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FooterRefreshListView(Context context) {
		super(context);
		init(context);
	}

	private int headContentWidth;
	private int headContentHeight;
	private int state;

	private boolean isRecored;
	private boolean isBack;
	private int startX;
	private int startY;
	private void init(Context context) {

		this.inflater = LayoutInflater.from(context);

		// The footer layout and its child ids are looked up by name at runtime through
		// ResourceReflect.
		footerView = (LinearLayout) inflater.inflate(ResourceReflect
				.getInstance(context).getLayoutRes("newspush_pull_to_refresh_footer"), null);
		footerBtn = (TextView) footerView.findViewById(ResourceReflect
				.getInstance(context).getIdRes("reloading_btn"));
		footerBtn.setText("点击加载10条数据");
		footerLoading = (LinearLayout) footerView.findViewById(ResourceReflect
				.getInstance(context).getIdRes("footer"));
		// Tapping the button takes the same path as reaching the bottom, so neither does anything
		// until a refresh listener is set.
		footerBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onLoadMoreData();
			}
		});
		measureView(footerView);
		// The footer is added during construction, so it is in place before any setAdapter call,
		// which older ListView versions require.
		addFooterView(footerView);

		// The view listens to its own scroll events, so a later setOnScrollListener call from
		// outside would replace this and stop the automatic loading.
		setOnScrollListener(this);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Views inflated with a null parent have no layout params, so a full-width, wrap-content
		// default is used.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive height is measured exactly; match-parent and wrap-content heights are
		// measured unconstrained so the content picks its own height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 滚动时会调用
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstItemIndex = firstVisibleItem;
		// Positions count header and footer rows too; for example, first item 5 with 8 visible
		// gives last index 12.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动时调用，根据滚动状态判断是否底部
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == mAdapter.getCount() + this.getHeaderViewsCount()) {
			// The footer sits at index adapter count plus header count, so with one header and 10
			// items it is row 11, and coming to rest with row 11 last visible starts a load. This
			// check reads mAdapter, which only setAdapter(BaseAdapter) records.
			onLoadMoreData();

		}
		// The load request above runs before the stop listener is told, so both react to the same
		// idle event in that order.
		switch (scrollState) {
		// 停下了
		case OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			onScollStop();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			break;
		// A finger drag leaves the scrolling flag as it was; only a fling sets it and only idle
		// clears it.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	private boolean isRefreshable;

	// 加载更多数据：隐藏按钮并显示加载中
	final void onLoadMoreData() {
		// Without a listener the footer is left unchanged, so the loading view never replaces the
		// button with nobody to finish the load.
		if (refreshListener != null) {
			footerBtn.setVisibility(View.GONE);
			footerLoading.setVisibility(View.VISIBLE);
			refreshListener.onLoadMoreData();
		}
	}

	private OnRefreshListener refreshListener;

	/**
	 * 设置加载更多事件监听器
	 * @param refreshListener
	 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}


	
	/**
	 * 停下来
	 */
	private void onScollStop(){
		if (null!=scollStateListener) {
			scollStateListener.onScollStop();
		}
	}
	
	public void setOnScollStateListener(
			OnScollStateListener scollStateListener) {
		this.scollStateListener = scollStateListener;
	}

	/**
	 * This overload, not the ListAdapter one, records mAdapter for the bottom check; an adapter
	 * passed as a plain ListAdapter does not go through it.
	 */
	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(adapter);
	}
	
	/**
	 * Call this once the listener's data has arrived; until then the footer keeps showing the
	 * loading view and its button stays hidden.
	 */
	public void onLoadMoreDataComplete(){
		footerLoading.setVisibility(View.GONE);
		footerBtn.setVisibility(View.VISIBLE);
	}
	
	
	private boolean scrolling = false;
	public boolean isScrolling(){
		return scrolling;
	}
	
	/**
	 * Re-adds the same footer view created in init, for use after removeFooter.
	 */
	public void addFooter(){
		addFooterView(footerView);
	}
	
	public void removeFooter(){
		removeFooterView(footerView);
	}
	
	public void setState(int state) {
		this.state = state;
	}
}
