/*
 * Strips Chinese characters from a password field as the user types and shows a toast saying the
 * password cannot contain Chinese.
 */
package com.cyrovio.mail189.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cn21.android.utils.AppUtils;
import com.cn21.android.utils.MailUtils;

class ChineseFilterWatcher implements TextWatcher {
	final QuickRegisterSpan span;

    private final EditText input;

    ChineseFilterWatcher(final QuickRegisterSpan span, final EditText input) {
    	this.span = span;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}


    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        // Returns early when nothing Chinese is present, so ordinary typing is untouched.
        if (text == null || !AppUtils.containsChinese(text.toString())) return;
        MailUtils.showLongToast(span.setup, "密码不能为中文");
        // Removes every run in the range U+4E00–U+9FA5, so "ab中c" becomes "abc". The setText call
        // fires onTextChanged again with the filtered text.
        input.setText(text.toString().replaceAll("[\\u4e00-\\u9fa5]+", ""));
        // Puts the cursor at the end, because setText would otherwise reset its position.
        input.setSelection(input.length());
    }

    @Override
    public void afterTextChanged(final Editable s) {}

}
