/*
 * Measures text length with wide characters counted double, and installs a length-limiting filter
 * on an EditText while keeping the application context in a static field.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

public class EditTextUtils {
	static Object lock = new Object();

	public static int getByteLength(String value) {
		int length = 0;
		for (int i = 0; i < value.length(); ++i) {
			String b = value.substring(i, i + 1);
			if (b.matches("[\u0391-\uffe5]"))
				length = length + 2; // 一个汉字占2个字节
			else
				length = length + 1;
		}
		return length;
	}

	static Context appContext = null;

	static Toast toast = null;

	public static void setMaxLength(final Context context, EditText et, int maxLength) {
		appContext = context.getApplicationContext();
		et.setFilters(new InputFilter[] { new MaxLengthInputFilter(maxLength, et) });
	}
}
