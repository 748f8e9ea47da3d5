/*
 * Handles messages about the list's ad picture. Every message sets needsAdFetch on the list. A
 * message with what == 1 also carries a MailLink, which is saved as JSON in the list's
 * preferences.
 */
package com.cyrovio.mailapp.view;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.cn21.android.utils.GsonUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailapi.data.MailLink;

/**
 * 保存广告图片信息的Handler
 *
 */
class PictureSaveHandler extends Handler {
	/** 待处理图片的父界面容器 */
	final PullToRefreshListView listView;

	PictureSaveHandler(final PullToRefreshListView list) {
		this.listView = list;
	}

	@Override
	public void handleMessage(final Message msg) {
		listView.needsAdFetch = true;

		if (msg.what == 1) {
			final MailLink link = (MailLink) msg.obj;

			// 以json形式保存到SharedPreferences
			final SharedPreferences.Editor editor = listView.prefs.edit();
			// The key is the account UUID plus a resource string, so each account keeps its own
			// picture entry. commit writes synchronously on this handler's thread.
			editor.putString(listView.account.getUuid() + "."
					+ listView.context.getString(R.string.ad_picture), GsonUtils.toJson(link));
			editor.commit();
		}

		super.handleMessage(msg);
	}

}
