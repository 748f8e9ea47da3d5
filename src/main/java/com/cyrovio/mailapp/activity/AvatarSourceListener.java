/*
 * Adapts ItemCountProvider into a title-bar button: getCount supplies a resource id instead of a
 * count, and notifyChanged opens the AvatarUtils picker for the activity, passing its avatarFile
 * as the target.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.cn21.android.utils.AvatarUtils;
import com.cyrovio.mailapp.view.ItemCountProvider;

/**
 * 标题栏的“选择头像”按钮：让用户选拍照或相册，结果回到 onActivityResult（1 拍照，2 相册）。
 */
class AvatarSourceListener implements ItemCountProvider {
	final MailSetCustomerAvatarChooseActivity activity;
	final Context context;
	final int iconRes;

	AvatarSourceListener(MailSetCustomerAvatarChooseActivity activity, Context context, int iconRes) {
		this.activity = activity;
		this.context = context;
		this.iconRes = iconRes;
	}

	@Override
	public void notifyChanged() {
		AvatarUtils.showAvatarPicker(activity, activity.avatarFile);
	}

	/** 按钮图标 */
	@Override
	public int getCount() {
		return iconRes;
	}
}
