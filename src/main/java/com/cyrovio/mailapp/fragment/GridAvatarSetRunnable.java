/*
 * Puts a loaded avatar into the grid and, when it belongs to the current account, into the
 * fragment's header avatar as well. The grid cell is found by the avatar key that
 * AccountGridAdapter stored as the ImageView's tag. A cell since rebound to another account
 * carries a different tag and is left alone.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn21.android.utils.NetworkReporter;

class GridAvatarSetRunnable implements Runnable {

	final GridAvatarLoadCallback callback;

	private final ViewGroup group;
	private final Bitmap bitmap;
	private final String email;

	GridAvatarSetRunnable(GridAvatarLoadCallback callback, ViewGroup group, String email, Bitmap bitmap) {
		this.callback = callback;
		this.group = group;
		this.email = email;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// findViewWithTag returns null when no view in the grid carries this key, and then no cell
		// is updated.
		ImageView view = (ImageView) group.findViewWithTag(email);
		if (view != null) {
			view.setImageBitmap(bitmap);
		}

		// The header key is derived the same way as in AvatarSetRunnable, and the header is set
		// only when it matches.
		String emailAddress = callback.adapter.navigationFragment.account.getEmail();
		String e = emailAddress;
		String reportInfo = NetworkReporter.getReportInfo(callback.adapter.navigationFragment.activity, emailAddress);
		if (!TextUtils.isEmpty(reportInfo)) {
			e = reportInfo + emailAddress.substring(emailAddress.indexOf("@"));
		}
		if (email.equals(e)) {
			callback.adapter.navigationFragment.avatarView.setImageBitmap(bitmap);
		}
	}
}
