/*
 * Resets the pull-to-refresh header when the header animation ends. It clears the refreshing flag
 * and the state, hides the progress bar, restores the arrow icon and empties the pull text.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

import com.cyrovio.mailapp.DrawableIds;

/**
 * 刷新动画事件
 *
 */
class RefreshAnimationListener implements Animation.AnimationListener {
	/** 待刷新的父界面 */
	final PullToRefreshListView listView;

	RefreshAnimationListener(final PullToRefreshListView list) {
		this.listView = list;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		listView.headerContainer.clearAnimation();
		listView.refreshing = false;
		listView.refreshState = 0;

		// The ad web view is stopped and wiped only when an ad image exists and the web view is
		// visible. In every other case it keeps its content.
		if (listView.adImage != null && listView.adWebView.getVisibility() == View.VISIBLE) {
			listView.adWebView.stopLoading();
			listView.adWebView.clearHistory();
			listView.adWebView.clearCache(true);
			listView.adWebView.clearView();
		}

		listView.progressBar.setVisibility(View.GONE);
		listView.pullImage.clearAnimation();
		listView.pullImage.setImageResource(DrawableIds.ic_pulltorefresh_arrow);
		listView.pullText.setText("");
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}

}
