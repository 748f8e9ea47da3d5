/*
 * Base class for plugins. It holds id, name, context and an active flag, and its defaults describe
 * a plugin with no UI. Subclasses set mId in their constructor so that lookups by id work.
 */
package com.cyrovio.mailapp.push.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * 插件基类，此类所有插件的父类。定义了最基本的方法接口。
 * 
 * */
public abstract class Plugin {
	protected Context mContext;

	protected boolean mActive = false;

	protected String mName = "";

	protected String mId = null;

	public boolean active(boolean active) {
		mActive = active;
		return mActive;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Delegates to hasActivity, so subclasses override that method rather than this one.
	 */
	public boolean hasUI() {
		return hasActivity();
	}

	public boolean hasActivity() {
		return false;
	}

	public boolean init(Context context) {
		mContext = context;
		return true;
	}

	public boolean isActive() {
		return mActive;
	}

	public boolean startComponentActivity(Intent intent) {
		return false;
	}
}
