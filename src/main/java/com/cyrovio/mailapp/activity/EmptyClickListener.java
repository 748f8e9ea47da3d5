/*
 * Registering it marks the view as handling clicks while doing nothing on each one.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

//消费下层的点击事件
class EmptyClickListener implements View.OnClickListener {
	final MainActivity activity;

	EmptyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
