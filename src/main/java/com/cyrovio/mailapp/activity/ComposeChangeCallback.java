/*
 * Marks the compose draft as needing a save whenever a wrapped view reports a change.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.OnChangedListener;

/**
 * 监听封装了的控件发生变化的事件
 */
class ComposeChangeCallback implements OnChangedListener {

	final MessageCompose composeActivity;

	ComposeChangeCallback(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onChanged() {
		this.composeActivity.draftNeedsSaving = true;
	}

}
