package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cyrovio.mailapp.avatar.AvatarCallback;

/**
 * Receives avatar results for grid cells. group is the grid searched for the cell tagged with the
 * email.
 */
class GridAvatarLoadCallback implements AvatarCallback {

	final AccountGridAdapter adapter;

	private final ViewGroup group;

	GridAvatarLoadCallback(AccountGridAdapter adapter, ViewGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onAvatarLoaded(String email, Bitmap bitmap) {
		// A null bitmap is ignored. The update is posted to the UI thread.
		if (bitmap == null) return;
		adapter.navigationFragment.activity.runOnUiThread(new GridAvatarSetRunnable(this, group, email, bitmap));
	}

	@Override
	public void onAvatarFailed(String email, Throwable t) {
	}
}
