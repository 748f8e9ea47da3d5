/*
 * Applies a loaded avatar to the fragment's header avatarView on the UI thread, but only when the
 * bitmap's key matches the key derived from the current account. That key is built the same way as
 * in AccountGridAdapter: the address, or reportInfo plus the address's '@' domain part when
 * reportInfo is non-empty.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cn21.android.utils.NetworkReporter;

class AvatarSetRunnable implements Runnable {

	final AvatarLoadCallback callback;

	private final Bitmap bitmap;
	private final String email;

	AvatarSetRunnable(AvatarLoadCallback callback, String email, Bitmap bitmap) {
		this.callback = callback;
		this.email = email;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String emailAddress = callback.navigationFragment.account.getEmail();
		String e = emailAddress;
		String reportInfo = NetworkReporter.getReportInfo(callback.navigationFragment.activity, emailAddress);
		if (!TextUtils.isEmpty(reportInfo)) {
			e = reportInfo + emailAddress.substring(emailAddress.indexOf("@"));
		}
		// A key mismatch discards the bitmap, leaving the header unchanged.
		if (email.equals(e)) {
			// The header view is checked for null before it is used.
			if (callback.navigationFragment.avatarView != null)
				callback.navigationFragment.avatarView.setImageBitmap(bitmap);
		}
	}
}
