/*
 * When an animation ends, reopens the fragment's current folder for the current account through
 * menuListener, with no check on whether that folder is already showing.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.AnimationEndCallback;

class RefreshCallback implements AnimationEndCallback {

	final MainActivityNavigationFragment navigationFragment;

	RefreshCallback(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public void onEnd() {
		navigationFragment.menuListener.openFolder(navigationFragment.account, navigationFragment.currentFolderName, null);
	}
}
