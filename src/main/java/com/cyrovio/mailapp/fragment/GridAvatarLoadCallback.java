/*
 * Listens to the avatar loader for the account grid and keeps the grid ViewGroup that
 * AccountGridAdapter passed in. Each non-null bitmap is posted to the UI thread as a
 * GridAvatarSetRunnable, which finds the matching cell by tag. A null bitmap, a termination or an
 * error changes nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class GridAvatarLoadCallback implements AvatarLoader.AvatarLoadListener {

	final AccountGridAdapter adapter;

	private final ViewGroup group;

	GridAvatarLoadCallback(AccountGridAdapter adapter, ViewGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onTerminated() {
	}

	@Override
	public void onLoaded(String email, Bitmap bitmap) {
		if (bitmap == null) return;
		adapter.navigationFragment.activity.runOnUiThread(new GridAvatarSetRunnable(this, group, email, bitmap));
	}

	@Override
	public void onLoadError(String email, Throwable t) {
	}
}
