/*
 * Records a "CheckVersion" analytics event through MobclickAgent, then asks the activity's
 * updateChecker for an upgrade check, on every click.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面--"检查新版本"按钮: 向升级服务器手动检查一次.
 */
class CheckUpdateClickListener implements View.OnClickListener {
	final AboutActivity activity;

	CheckUpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "CheckVersion");
		activity.updateChecker.checkUpgrade();
	}
}
