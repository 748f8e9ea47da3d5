/*
 * Looks up resource ids by name and type in the host application's package with
 * Resources.getIdentifier. It keeps one shared instance tied to the application context.
 */
package com.cn21.newspushplug.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名字查找资源id。插件自带的R与宿主应用的取值不同，所以插件的界面、字符串和图片都通过名字在宿主包里查找。
 * 找不到的名字返回0。
 */
public class ResourceReflect {

	private static ResourceReflect instance;

	private final Context mContext;
	private final Resources mResources;
	private final String mPackageName;

	private ResourceReflect(Context context) {
		mContext = context;
		mResources = context.getResources();
		mPackageName = context.getPackageName();
	}

	/**
	 * 按应用上下文建一次，之后同一应用的调用共用。
	 */
	public static synchronized ResourceReflect getInstance(Context context) {
		// Using the application context stops the static instance from holding an Activity. A call
		// with a different application context rebuilds the instance.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.mContext != app) {
			instance = new ResourceReflect(app);
		}
		return instance;
	}

	private int getRes(String name, String type) {
		return mResources.getIdentifier(name, type, mPackageName);
	}

	public int getIdRes(String name) {
		return getRes(name, "id");
	}

	public int getDrawbleRes(String name) {
		return getRes(name, "drawable");
	}

	public int getLayoutRes(String name) {
		return getRes(name, "layout");
	}

	public int getStringRes(String name) {
		return getRes(name, "string");
	}
}
