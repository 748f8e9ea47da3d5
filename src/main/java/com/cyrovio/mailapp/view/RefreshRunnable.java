/*
 * Wraps the list's animateHeaderCollapse call in a Runnable so the header collapse can be run
 * later.
 */
package com.cyrovio.mailapp.view;

/**
 * 收起下拉刷新头部的任务
 * 
 */
class RefreshRunnable implements Runnable {
	/** 待刷新的父界面 */
	final PullToRefreshListView listView;

	RefreshRunnable(final PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.animateHeaderCollapse();
	}
}
