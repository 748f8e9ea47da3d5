/*
 * Checks recipient text for the input field's validator. isValid splits the text as RFC 822
 * recipients, requires exactly one recipient, and matches that recipient's address against the
 * shared email pattern.
 */
package com.melletix.k9;

import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.widget.AutoCompleteTextView.Validator;

import com.melletix.k9.helper.Regex;

/**
 * 校验收件人输入：isValidAddressOnly 只看裸地址，isValid 看输入框里的一个收件人（可带显示名，如 "张三" &lt;a@189.cn&gt;）。
 */
public class EmailAddressValidator implements Validator {

	public boolean isValidAddressOnly(CharSequence address) {
		return address != null && Regex.EMAIL_ADDRESS_PATTERN.matcher(address).matches();
	}

	@Override
	public boolean isValid(CharSequence text) {
		Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(text);
		// Two comma-separated recipients give two tokens and fail; empty text gives no tokens and
		// fails.
		return tokens.length == 1 && isValidAddressOnly(tokens[0].getAddress());
	}

	/**
	 * 无法猜出正确地址，原样保留，留给用户在输入框里改。
	 */
	@Override
	public CharSequence fixText(CharSequence invalidText) {
		return invalidText;
	}
}
