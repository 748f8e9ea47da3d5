/*
 * Returning true tells Android that every long click is consumed, so no default long-press
 * handling follows for the view.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

// 该监听的向上层消费长点击事件
class ConsumeLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	ConsumeLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
