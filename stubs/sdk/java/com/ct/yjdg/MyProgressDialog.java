// Stand-in for the China Telecom one-key flow order SDK (com.ct.yjdg.MyProgressDialog): shows the
// SDK's waiting dialog.
package com.ct.yjdg;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {

	public static ProgressDialog Show(Context context, String title, String message, boolean indeterminate) {
		return ProgressDialog.show(context, title, message, indeterminate);
	}
}
