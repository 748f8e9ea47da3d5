package com.cyrovio.mailapp.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.cyrovio.mail21cn.R;

/**
 * A DrawerLayout that tracks whether the drawer is open and runs a one-shot callback when it next
 * closes.
 */
public class MainDrawerLayout extends DrawerLayout {
	boolean drawerOpenFlag = false;
	DrawerCloseCallback pendingListener;
	DrawerCloseCallback defaultListener = new NoopDrawerListener(this);
	boolean hasPendingListener = false;
	private View drawerView;

	/**
	 * Marks a pending one-shot callback. A null value later falls back to defaultListener.
	 */
	private synchronized void setPendingListener(
			DrawerCloseCallback paramDrawerCloseCallback) {
		this.pendingListener = paramDrawerCloseCallback;
		this.hasPendingListener = true;
	}

	/**
	 * Called from every constructor. setDrawerView replaces this lookup.
	 */
	private void init() {
		this.drawerView = findViewById(R.id.menuFrame);
	}

	public static void notifyDrawerOpened() {
	}

	public static void notifyDrawerClosed() {
	}

	public static void notifyDrawerStateChanged() {
	}

	public final void setDrawerView(View paramView) {
		this.drawerView = paramView;
	}

	public final void openDrawerThen(
			DrawerCloseCallback paramDrawerCloseCallback) {
		openDrawer(this.drawerView);
		setPendingListener(paramDrawerCloseCallback);
	}

	/**
	 * The callback runs once, after the drawer reports closed.
	 */
	public final void closeDrawerThen(
			DrawerCloseCallback paramDrawerCloseCallback) {
		closeDrawer(this.drawerView);
		setPendingListener(paramDrawerCloseCallback);
	}

	public final void setDefaultListener(
			DrawerCloseCallback paramDrawerCloseCallback) {
		// Null is ignored, so defaultListener is never null.
		if (paramDrawerCloseCallback != null)
			this.defaultListener = paramDrawerCloseCallback;
	}

	public final boolean isDrawerOpenFlag() {
		return this.drawerOpenFlag;
	}

	public MainDrawerLayout(Context paramContext) {
		super(paramContext);
		init();
	}

	public MainDrawerLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init();
	}

	public MainDrawerLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init();
	}

	@Override
	public void setDrawerListener(DrawerListener paramDrawerListener) {
		// Every listener, including null, is wrapped so that the open flag and the pending
		// callback are always maintained.
		DrawerListenerAdapter localDrawerListenerAdapter = new DrawerListenerAdapter(this,
				paramDrawerListener);
		super.setDrawerListener(localDrawerListenerAdapter);
	}

	/**
	 * Forwards each event to the caller's listener when it is non-null, then updates the layout's open
	 * flag and pending callback.
	 */
	public static class DrawerListenerAdapter implements
			DrawerLayout.DrawerListener {
		private MainDrawerLayout layout;
		private DrawerLayout.DrawerListener mListener;

		public DrawerListenerAdapter(MainDrawerLayout layout,
				DrawerLayout.DrawerListener paramDrawerListener) {
			this.layout = layout;
			this.mListener = paramDrawerListener;
		}

		@Override
		public void onDrawerClosed(View paramView){
			if (this.mListener != null)
				this.mListener.onDrawerClosed(paramView);
			layout.drawerOpenFlag = false;
			// The pending callback runs once, or defaultListener if the pending one is null. The flag
			// is cleared either way.
			if (this.layout.hasPendingListener) {
				DrawerCloseCallback localDrawerCloseCallback = this.layout.pendingListener == null ? this.layout.defaultListener
						: this.layout.pendingListener;
				localDrawerCloseCallback.onDrawerClosed();
			}
			this.layout.hasPendingListener = false;
		}

		@Override
		public void onDrawerOpened(View paramView){
			if (this.mListener != null)
				this.mListener.onDrawerOpened(paramView);
			layout.drawerOpenFlag = true;
			if (this.layout.hasPendingListener) {
				DrawerCloseCallback localDrawerCloseCallback = this.layout.pendingListener == null ? this.layout.defaultListener
						: this.layout.pendingListener;
				localDrawerCloseCallback.onDrawerClosed();
			}
			// Opening also consumes the pending request, so a callback from closeDrawerThen does not
			// survive an open.
			this.layout.hasPendingListener = false;
		}

		@Override
		public void onDrawerSlide(View paramView, float paramFloat){
			if (this.mListener != null)
				this.mListener.onDrawerSlide(paramView, paramFloat);
		}

		@Override
		public void onDrawerStateChanged(int paramInt){
			if (this.mListener != null)
				this.mListener.onDrawerStateChanged(paramInt);
		}
	}
}
