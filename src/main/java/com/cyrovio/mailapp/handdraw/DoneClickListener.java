/*
 * Uses ContextCountHolder with the navigation-bar OK drawable and saves the drawing whenever
 * notifyChanged fires.
 */
package com.cyrovio.mailapp.handdraw;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ContextCountHolder;

/**
 * 导航栏上的完成按钮：保存手写信并把图片路径交回
 */
class DoneClickListener extends ContextCountHolder {
	final HandDrawerActivity activity;

	DoneClickListener(HandDrawerActivity activity) {
		super(activity, R.drawable.navigation_bar_ok_btn);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		activity.saveDrawing();
	}
}
