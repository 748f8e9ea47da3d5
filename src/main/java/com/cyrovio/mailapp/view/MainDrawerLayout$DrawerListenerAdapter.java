package com.cyrovio.mailapp.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Forwards each event to the caller's listener when it is non-null, then updates the layout's open
 * flag and pending callback.
 */
public class MainDrawerLayout$DrawerListenerAdapter implements
		DrawerLayout.DrawerListener {
	private MainDrawerLayout layout;
	private DrawerLayout.DrawerListener mListener;

	public MainDrawerLayout$DrawerListenerAdapter(MainDrawerLayout layout,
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
