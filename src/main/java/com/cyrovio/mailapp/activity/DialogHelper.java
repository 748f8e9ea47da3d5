/*
 * Builds platform AlertDialogs for the activity's managed dialogs, using resource ids for the
 * title and button labels. The first overload resolves the message from its id. Both shorter
 * overloads pass a null negative action. Both buttons dismiss the dialog by dialogId through the
 * activity and then run their action.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogHelper {
	public static Dialog createDialog(Activity activity, int dialogId, int titleId, int messageId, int positiveButtonTextId, int negativeButtonTextId, Runnable positiveButtonAction) {
		return createDialog(activity, dialogId, titleId, activity.getString(messageId), positiveButtonTextId, negativeButtonTextId, positiveButtonAction, null);
	}
	
	public static Dialog createDialog(Activity activity, int dialogId, int titleId, String message, int positiveButtonTextId, int negativeButtonTextId, Runnable positiveButtonAction) {
		return createDialog(activity, dialogId, titleId, message, positiveButtonTextId, negativeButtonTextId, positiveButtonAction, null);
	}
	
	/**
	 * The dialog is created but not shown. dialogId must be the id under which the activity shows
	 * this dialog, because both listeners dismiss it by that id.
	 */
	public static Dialog createDialog(Activity activity, int dialogId, int titleId, String message, int positiveButtonTextId, int negativeButtonTextId, Runnable positiveButtonAction, Runnable negativeButtonAction) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(titleId);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(positiveButtonTextId, new PositiveClickListener(activity, dialogId, positiveButtonAction));
		dialogBuilder.setNegativeButton(negativeButtonTextId, new NegativeClickListener(activity, dialogId, negativeButtonAction));
		return dialogBuilder.create();
	}
}
