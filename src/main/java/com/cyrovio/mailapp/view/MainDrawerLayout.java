/*
 * DrawerLayout that runs a one-shot callback after the next drawer open or close event and keeps
 * drawerOpenFlag in step with those events. setDrawerListener wraps the given listener in
 * DrawerListenerAdapter, which forwards every event, then updates the flag and fires the pending
 * callback. openDrawerThen and closeDrawerThen start the move on drawerView and then register the
 * callback. The flag and the callbacks work only after setDrawerListener has been called, because
 * that is the only place the adapter is installed.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.cyrovio.mail21cn.R;

public class MainDrawerLayout extends DrawerLayout {
	boolean drawerOpenFlag = false;
	DrawerCloseCallback pendingListener;
	DrawerCloseCallback defaultListener = new NoopDrawerListener(this);
	/**
	 * Keeps "a callback was requested" separate from the callback itself, so a requested null
	 * still leads to defaultListener being run.
	 */
	boolean hasPendingListener = false;
	private View drawerView;

	/**
	 * Stores the callback and marks it pending; the adapter uses and clears both on the next open
	 * or close event.
	 */
	private synchronized void setPendingListener(
			DrawerCloseCallback callback) {
		this.pendingListener = callback;
		this.hasPendingListener = true;
	}

	private void init() {
		this.drawerView = findViewById(R.id.menuFrame);
	}

	public static void notifyDrawerOpened() {
	}

	public static void notifyDrawerClosed() {
	}

	public static void notifyDrawerStateChanged() {
	}

	public final void setDrawerView(View drawerView) {
		this.drawerView = drawerView;
	}

	public final void openDrawerThen(
			DrawerCloseCallback callback) {
		openDrawer(this.drawerView);
		// The callback is registered after the open call; it runs only when the adapter later
		// receives the open or closed event.
		setPendingListener(callback);
	}

	public final void closeDrawerThen(
			DrawerCloseCallback callback) {
		closeDrawer(this.drawerView);
		setPendingListener(callback);
	}

	public final void setDefaultListener(
			DrawerCloseCallback callback) {
		// Null is ignored, so defaultListener is never null and the adapter's fallback can always
		// be called.
		if (callback != null)
			this.defaultListener = callback;
	}

	public final boolean isDrawerOpenFlag() {
		return this.drawerOpenFlag;
	}

	public MainDrawerLayout(Context context) {
		super(context);
		init();
	}

	public MainDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setDrawerListener(DrawerListener listener) {
		// Every listener, null included, is wrapped, so this call always installs the adapter.
		super.setDrawerListener(new DrawerListenerAdapter(this, listener));
	}

	public static class DrawerListenerAdapter implements
			DrawerLayout.DrawerListener {
		private MainDrawerLayout layout;
		private DrawerLayout.DrawerListener mListener;

		public DrawerListenerAdapter(MainDrawerLayout layout,
				DrawerLayout.DrawerListener listener) {
			this.layout = layout;
			this.mListener = listener;
		}

		@Override
		public void onDrawerClosed(View drawerView){
			if (this.mListener != null)
				this.mListener.onDrawerClosed(drawerView);
			layout.drawerOpenFlag = false;
			if (this.layout.hasPendingListener) {
				DrawerCloseCallback callback = this.layout.pendingListener == null ? this.layout.defaultListener
						: this.layout.pendingListener;
				callback.onDrawerClosed();
			}
			// Clearing the flag after each event makes the pending callback fire at most once.
			this.layout.hasPendingListener = false;
		}

		@Override
		public void onDrawerOpened(View drawerView){
			if (this.mListener != null)
				this.mListener.onDrawerOpened(drawerView);
			layout.drawerOpenFlag = true;
			if (this.layout.hasPendingListener) {
				DrawerCloseCallback callback = this.layout.pendingListener == null ? this.layout.defaultListener
						: this.layout.pendingListener;
				callback.onDrawerClosed();
			}
			this.layout.hasPendingListener = false;
		}

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset){
			if (this.mListener != null)
				this.mListener.onDrawerSlide(drawerView, slideOffset);
		}

		@Override
		public void onDrawerStateChanged(int newState){
			if (this.mListener != null)
				this.mListener.onDrawerStateChanged(newState);
		}
	}
}
