/*
 * Watches one compose input. Every text change marks the draft as needing a save and warns once
 * the trimmed text reaches 25000 characters. For the To, Cc or Bcc field it also shows that
 * field's clear button once the field is non-empty.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cn21.android.utils.MailUtils;

class ComposeTextWatcher implements TextWatcher {
    final MessageCompose compose;
    private View watchedView;

    public ComposeTextWatcher(MessageCompose compose, View watchedView) {
        this.compose = compose;
        this.watchedView = watchedView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        compose.draftNeedsSaving = true;
        // The warning is only a toast and the text is not cut. It repeats on every change while
        // the trimmed length stays at or above 25000.
        if (s.toString().trim().length() >= 25000)
        {
            MailUtils.showShortToast(compose, "已达到最大字数限制！");
        }
        // Fields are matched by identity against the compose inputs, and only To also sets
        // toChanged and clears its error. This watcher never hides a clear button, so emptying a
        // field leaves the button visible.
        if (watchedView == compose.toInput) {
            compose.toChanged = true;
            if (!TextUtils.isEmpty(s) && compose.toClearView.getVisibility() != View.VISIBLE) {
                compose.toClearView.setVisibility(View.VISIBLE);
            }

            compose.toInput.setError(null);
        }
        else if(watchedView == compose.ccInput){
            if(!TextUtils.isEmpty(s) && compose.ccClearView.getVisibility() != View.VISIBLE){
                compose.ccClearView.setVisibility(View.VISIBLE);
            }
        }
        else if (watchedView == compose.bccInput){
            if(!TextUtils.isEmpty(s) && compose.bccClearView.getVisibility() != View.VISIBLE){
                compose.bccClearView.setVisibility(View.VISIBLE);
            }
        }
    }
}
