/*
 * Button hooks for CloudDialogs. Only yesClicked gets the dialog, because the Cancel path closes
 * it itself.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

public interface DialogCallback {
	public void yesClicked(TextView tv, Dialog dialog);
	public void cancelClicked(TextView tv);
}
