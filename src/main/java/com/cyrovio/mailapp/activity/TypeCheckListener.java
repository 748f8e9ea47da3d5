/*
 * Passes each radio selection change, with the checked id, to the static
 * FeedbackPageActivity.updateTypeSelection.
 */
package com.cyrovio.mailapp.activity;

import android.widget.RadioGroup;

/**
 * 反馈类型的单选变化时，高亮所选类型并换上相应的提示。
 */
class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FeedbackPageActivity activity;

	TypeCheckListener(FeedbackPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FeedbackPageActivity.updateTypeSelection(activity, checkedId);
	}
}
