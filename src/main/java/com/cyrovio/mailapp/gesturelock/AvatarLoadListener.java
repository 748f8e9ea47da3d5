/*
 * Receives the account avatar from AvatarLoader and shows it in the lock screen's avatar view.
 */
package com.cyrovio.mailapp.gesturelock;

import android.graphics.Bitmap;

import com.cn21.android.utils.ImgUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.melletix.k9.Account;

/**
 * 锁屏上帐户头像加载完成后显示出来。
 */
class AvatarLoadListener implements AvatarLoader.AvatarLoadListener {
	final SetGesturePasswordActivity activity;
	final Account account;

	AvatarLoadListener(SetGesturePasswordActivity activity, Account account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onLoaded(String avatarAccount, final Bitmap avatar) {
		// A null bitmap means there is nothing to show, so the view keeps its current image.
		if (avatar == null) {
			return;
		}
		// Loading may finish off the UI thread, so the view is only updated through runOnUiThread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Scaled to 100 dp, converted to pixels for the current screen density.
				activity.avatarView.setImageBitmap(ImgUtils.fitToSize(avatar, MailUtils.dpToPx(activity, 100.0F)));
			}
		});
	}

	/**
	 * Errors and termination are ignored, which leaves the existing image in place.
	 */
	@Override
	public void onLoadError(String avatarAccount, Throwable ex) {
	}

	@Override
	public void onTerminated() {
	}
}
