/*
 * Wraps the news push library as a plugin. It has a fixed id and starts the push library when it
 * is initialised.
 */
package com.cyrovio.mailapp.push.plugin;

import android.content.Context;
import android.content.Intent;

import com.cn21.newspushplug.PushManager;

/**
 * 新闻推送消息插件
 * 
 * */
public final class NewsPushPlugin extends Plugin {

	public static final String NEWS_PLUGIN_NAME = "News21CNPlugin";

	// 后台推送服务关闭
	public static final int NEWS_PUSH_CLOSE = 0;

	// 后台推送服务打开
	public static final int NEWS_PUSH_OPEN = 1;

	public NewsPushPlugin() {
		mId = NEWS_PLUGIN_NAME;
		mName = "头版新闻";
	}

	@Override
	public boolean init(Context context) {
		super.init(context);

		// 初始化新闻推送插件
		PushManager.getInstance().init(context);

		// Only status 1 marks the plugin active. Any other value, including 0, leaves it inactive,
		// so init returns false while the push service is off.
		if (PushManager.getInstance().getPushServiceStatus() == NEWS_PUSH_OPEN) {
			this.active(true);
		} else
			this.active(false);

		return this.isActive();
	}

	@Override
	public boolean hasActivity() {
		return true;
	}

	@Override
	public boolean startComponentActivity(Intent intent) {
		// The intent argument is ignored. The library always opens its own publish screen.
		PushManager.getInstance().openPublishActivity();
		return true;
	}

	/**
	 * Queries the library on every call, so the result can differ from isActive, which is captured
	 * only at init.
	 */
	public boolean getPushServiceStatus() {
		return PushManager.getInstance().getPushServiceStatus() == NEWS_PUSH_OPEN;
	}
}
