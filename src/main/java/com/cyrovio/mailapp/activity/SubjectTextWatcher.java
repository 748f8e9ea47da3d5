/*
 * Handles each subject edit: it marks the draft and subject as changed, warns at 25000 trimmed
 * characters, shows the clear button and clears any error on the subject field.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cn21.android.utils.MailUtils;

class SubjectTextWatcher implements TextWatcher {

	final MessageCompose composeActivity;

	SubjectTextWatcher(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.composeActivity.draftNeedsSaving = true;
		this.composeActivity.subjectChanged = true;
		if (s.toString().trim().length() >= 25000) {
			MailUtils.showShortToast(this.composeActivity, "已达到最大字数限制！");
		}
		// Visibility is checked first, so the clear button is set only when it is not already
		// shown.
		if (!TextUtils.isEmpty(s)
				&& this.composeActivity.clearSubjectView.getVisibility() != View.VISIBLE) {
			this.composeActivity.clearSubjectView.setVisibility(View.VISIBLE);
		}
		// Clearing the error on any edit removes a validation message as soon as the user changes
		// the subject.
		this.composeActivity.subjectView.setError(null);
	}

}
