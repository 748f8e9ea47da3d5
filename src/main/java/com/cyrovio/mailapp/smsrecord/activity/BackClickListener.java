/*
 * A click handler that finishes the given activity, so any view it is set on acts as a back
 * button.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭界面。
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
