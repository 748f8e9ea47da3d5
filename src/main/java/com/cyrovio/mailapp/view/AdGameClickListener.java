/*
 * Opens the recommendation page when the view is clicked, but only for an account the mail API
 * factory supports. Each such click also logs a Umeng analytics event.
 */
package com.cyrovio.mailapp.view;

import android.text.TextUtils;
import android.view.View;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.WebPageActivity;
import com.cyrovio.mailapp.mailapi.MailApiFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 推荐
 * 
 */
class AdGameClickListener implements View.OnClickListener {
	/** 待处理点击事件的父界面容器 */
	final PullToRefreshListView listView;

	AdGameClickListener(final PullToRefreshListView list) {
		this.listView = list;
	}

	@Override
	public void onClick(final View v) {
		if (MailApiFactory.getInstance().supportsAccount(listView.account.getEmail())) {
			String 
			adUrl = listView.context.getString(R.string.ad_game_url);
			// A non-null adUrl replaces the resource URL even when it is empty. In that case the
			// isEmpty check below skips opening a page, but the event is still logged.
			if (listView.adUrl != null) {
				adUrl = listView.adUrl;
			}

			if (!TextUtils.isEmpty(adUrl)) {
				WebPageActivity.start(listView.context, adUrl, true);
			}

			MobclickAgent.onEvent(listView.context, "Recomment");
		}
	}
}
