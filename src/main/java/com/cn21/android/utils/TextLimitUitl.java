/*
 * Caps an EditText's character count with an input filter that also shows a shared toast once the
 * text is at the limit, and separately counts string length with wide characters as two.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

public class TextLimitUitl {
	private static Context mContext;
	private static Object mObject = new Object();
	private static Toast mToast = null;

	public static void onLimitText(Context context, EditText message, int number) {
		// The application context is kept statically for the filter's toast.
		mContext = context.getApplicationContext();
		message.setFilters(new InputFilter[] { new MyLengthFilter(number, message) });
	}

	// 计算字符串长度
	public static int length(String strCount) {
		int length = 0;

		// Each char in U+0391 to U+FFE5 counts 2 and any other char counts 1, so "a中" gives 3.
		String regex = "[\u0391-\uFFE5]";
		for (int i = 0; i < strCount.length(); i++) {
			String substring = strCount.substring(i, i + 1);
			if (substring.matches(regex)) {
				length += 2;
			} else {
				length += 1;
			}
		}

		return length;
	}

	private static class MyLengthFilter implements InputFilter {
		private int mMax;

		public MyLengthFilter(int max, EditText mEt) {
			mMax = max;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			if (!TextUtils.isEmpty(source) && dest.length() >= mMax) {
				synchronized (mObject) {
					if (null != mToast) {
						mToast.setText("已达到最大字符限制");
						mToast.setDuration(Toast.LENGTH_SHORT);
					} else {
						mToast = Toast.makeText(mContext, "已达到最大字符限制", Toast.LENGTH_SHORT);
					}
					mToast.show();
				}
			}
			// Room left after the replaced range: with max 10, dest length 8 and nothing replaced,
			// a 5-char insert keeps 2 and returns the first 2 chars; null accepts all of source
			// and "" rejects it.
			int keep = mMax - (dest.length() - (dend - dstart));
			if (keep <= 0) {
				return "";
			} else if (keep >= end - start) {
				return null;
			} else {
				keep += start;
				// Cutting right after a high surrogate would split a surrogate pair, so that char
				// is dropped too.
				if (Character.isHighSurrogate(source.charAt(keep - 1))) {
					--keep;
					if (keep == start) {
						return "";
					}
				}
				return source.subSequence(start, keep);
			}

		}
	}
}
