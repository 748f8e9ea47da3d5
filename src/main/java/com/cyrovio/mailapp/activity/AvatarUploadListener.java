/*
 * Receives AvatarUploader callbacks for the avatar activity: a loaded bitmap becomes the
 * background of avatarView, and a successful save reuses that path before a success toast, while a
 * failed one shows a retry toast.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.cyrovio.mailapp.mailapi.avatar.AvatarUploader;

/**
 * 头像读取与保存的结果：显示在 avatar_view 上，保存后提示。
 */
class AvatarUploadListener implements AvatarUploader.Listener {
	final MailSetCustomerAvatarChooseActivity activity;

	AvatarUploadListener(MailSetCustomerAvatarChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAvatarLoaded(Bitmap avatar) {
		// A null bitmap leaves the current background as it is; after a successful save the toast
		// still shows.
		if (avatar != null) {
			activity.avatarView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), avatar));
		}
	}

	@Override
	public void onAvatarSaved(boolean success, Bitmap avatar) {
		if (success) {
			onAvatarLoaded(avatar);
			Toast.makeText(activity, "设置头像成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "设置头像失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
