/*
 * Builds and shows the app's custom dialogs: an edit dialog with a text field, a text dialog with
 * one or two buttons, a list chooser, and progress dialogs with a spinning image. Each builder
 * inflates a layout and wires button or list clicks to listener classes, which pass the caller's
 * callback the relevant view and the dialog. For the first three kinds, each builder then shows
 * the dialog and widens its window to the screen width minus 38 dp. Every method returns a dialog
 * that is already showing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.utils.EditTextUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StyleRes;

import java.util.List;
import java.util.Timer;

public class CloudDialogs {

/**
 * Null or empty button labels keep the layout's own text, and a maxNum of zero or less leaves the
 * length unlimited. OK does not close the dialog, so the callback's yesClicked must dismiss it.
 * Cancel dismisses the dialog first and then calls cancelClicked.
 */
public static Dialog createEditDialog(Context context,
		String title, String content, int maxNum,
		String okButton, String cancelButton,
		DialogCallback callback) {
	
	final Dialog dialog = new Dialog(context, StyleRes.myDialog);
	int dialogLayoutId = LayoutRes.cloud_dialog_layout;
	
	View layout = LayoutInflater.from(context).inflate(dialogLayoutId, null);
	dialog.setContentView(layout);
	dialog.setCanceledOnTouchOutside(false);
	dialog.setCancelable(true);
	TextView titleTv = (TextView)layout.findViewById(ResourceIds.dialog_title_tv);
	titleTv.setText(title);
	EditText et = (EditText)layout.findViewById(ResourceIds.dialog_et);
	if (maxNum > 0) {
		EditTextUtils.setMaxLength(context, et, maxNum);
	}
	et.setText(content);
	// Puts the cursor after the prefilled text, so typing appends to it.
	et.setSelection(et.getText().length());
	Button cancelBtn = (Button)layout.findViewById(ResourceIds.dialog_cancel_btn);
	if (cancelButton != null && cancelButton.length() > 0) {
		cancelBtn.setText(cancelButton);
	}
	Button okBtn = (Button)layout.findViewById(ResourceIds.dialog_ok_btn);
	if (okButton != null && okButton.length() > 0) {
		okBtn.setText(okButton);
	}
	
	okBtn.setOnClickListener(new EditYesClickListener(callback, et, dialog));
	cancelBtn.setOnClickListener(new EditCancelClickListener(dialog, callback, et));
	dialog.show();
	DisplayMetrics dm = new DisplayMetrics();
	dm = context.getResources().getDisplayMetrics();
	WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	// The width is set only after show(). For example, if dpToPx gives 114 px for 38 dp on a
	// 1080-px-wide screen, the dialog is 966 px wide, and its height wraps its content.
	lp.width = (dm.widthPixels - MailUtils.dpToPx(context, 38.0F));
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	dialog.getWindow().setAttributes(lp);
	
	// A one-shot timer asks for the soft keyboard 100 ms after the dialog shows, then cancels
	// itself so that the timer's thread ends.
	final Timer timer = new Timer();
	timer.schedule(new ShowKeyboardTask(context, et) {
		public void run() {
			super.run();
			timer.cancel();
		}
	}, 100);
	
	return dialog;
}



/**
 * If the title is null or empty, the title and its divider are hidden. If the cancel label is null
 * or empty, the Cancel button and the divider between the buttons are hidden, leaving one button.
 * The callbacks get the message TextView rather than an edit field. As in the edit dialog, OK
 * leaves closing to the callback, while Cancel closes the dialog first.
 */
public static Dialog createMultiDialog(Context context,
		String title, String content,
		String okButton, String cancelButton,
		DialogCallback callback) {
	
	final Dialog dialog = new Dialog(context, StyleRes.myDialog);
	int dialogLayoutId = LayoutRes.cloud_dialog_multi_layout;
	
	View layout = LayoutInflater.from(context).inflate(dialogLayoutId, null);
	dialog.setContentView(layout);
	dialog.setCanceledOnTouchOutside(false);
	dialog.setCancelable(true);
	TextView titleTv = (TextView)layout.findViewById(ResourceIds.dialog_title_tv);
	View titleDiv = layout.findViewById(ResourceIds.dialog_title_divider);
	if (TextUtils.isEmpty(title)) {
		titleTv.setVisibility(View.GONE);
		titleDiv.setVisibility(View.GONE);
	} else {
	titleTv.setText(title);
	}
	TextView tv = (TextView)layout.findViewById(ResourceIds.dialog_tv);
	tv.setVisibility(View.VISIBLE);
	tv.setText(content);
	Button cancelBtn = (Button)layout.findViewById(ResourceIds.dialog_cancel_btn);
	Button okBtn = (Button)layout.findViewById(ResourceIds.dialog_ok_btn);
	okBtn.setText(okButton);
	if (TextUtils.isEmpty(cancelButton)) {
		cancelBtn.setVisibility(View.GONE);
		layout.findViewById(ResourceIds.btn_divider).setVisibility(View.GONE);
	} else {
		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setText(cancelButton);
	}
	
	okBtn.setOnClickListener(new MultiYesClickListener(callback, tv, dialog));
	cancelBtn.setOnClickListener(new MultiCancelClickListener(dialog, callback, tv));
	dialog.show();
	DisplayMetrics dm = new DisplayMetrics();
	dm = context.getResources().getDisplayMetrics();
	WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	lp.width = (dm.widthPixels - MailUtils.dpToPx(context, 38.0F));
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	dialog.getWindow().setAttributes(lp);
	
	return dialog;
}

/**
 * Builds exactly the same dialog as createMultiDialog, under a name used for yes/no confirmations.
 */
public static Dialog createConfirmDialog(Context context,
		String title, String content,
		String okButton, String cancelButton,
		DialogCallback callback) {
	
	return createMultiDialog(context, title, content, okButton, cancelButton, callback);
}

/**
 * Each string in items becomes one row, and showTitle hides or shows the whole title area. Unlike
 * the other dialogs, touching outside closes this one. A row click only calls the callback, which
 * receives the dialog so it can close it.
 */
public static Dialog createChooseDialog(Context context,
		String title, boolean showTitle, List<String> items,
		ChooseItemCallback callback) {
	final Dialog dialog = new Dialog(context, StyleRes.myDialog);
	int dialogLayoutId = LayoutRes.choose_item_dialog_layout;
	
	View layout = LayoutInflater.from(context).inflate(dialogLayoutId, null);
	dialog.setContentView(layout);
	dialog.setCanceledOnTouchOutside(true);
	dialog.setCancelable(true);
	
	View vTitle = layout.findViewById(ResourceIds.choose_item_title_view);
	TextView titleTv = (TextView)layout.findViewById(ResourceIds.choose_item_title);
	titleTv.setText(title);
	vTitle.setVisibility(showTitle?View.VISIBLE:View.GONE);
	ListView lv = (ListView) layout.findViewById(ResourceIds.choose_item_list);
	ChooseItemAdapter adapter = new ChooseItemAdapter(context, items);
	lv.setAdapter(adapter);
	lv.setOnItemClickListener(new ChooseItemClickListener(callback, dialog));
	dialog.show();
	DisplayMetrics dm = new DisplayMetrics();
	dm = context.getResources().getDisplayMetrics();
	WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	lp.width = (dm.widthPixels - MailUtils.dpToPx(context, 38.0F));
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	dialog.getWindow().setAttributes(lp);
	return dialog;
}

/**
 * Neither Back nor a touch outside can close this dialog, so the caller must dismiss it.
 */
public static LoadingDialog createNonCancelableProgressDialog(Context context, String loadstring) {
	LoadingDialog loadingDialog = new LoadingDialog(context, StyleRes.myDialog);
	int dialogLayoutId = LayoutRes.dialog_progress_layout;
	View layout = LayoutInflater.from(context).inflate(dialogLayoutId, null);
	ImageView refreshImage = (ImageView)layout.findViewById(ResourceIds.refresh_iv);
	// The image must be attached before show(), because LoadingDialog.show() starts its animation
	// on it.
	loadingDialog.setRefreshImage(refreshImage);
	TextView textView = (TextView)layout.findViewById(ResourceIds.progress_text);
	textView.setText(loadstring);
	loadingDialog.setTitle("");
	loadingDialog.setContentView(layout);
	loadingDialog.setCanceledOnTouchOutside(false);
	loadingDialog.setCancelable(false);
	loadingDialog.show();
	
	return loadingDialog;
}

/**
 * Same as the non-cancelable version, except that Back can close this one; touches outside still
 * cannot.
 */
public static LoadingDialog createProgressDialog(Context context, String loadstring) {
	LoadingDialog loadingDialog = new LoadingDialog(context, StyleRes.myDialog);
	int dialogLayoutId = LayoutRes.dialog_progress_layout;
	View layout = LayoutInflater.from(context).inflate(dialogLayoutId, null);
	ImageView refreshImage = (ImageView)layout.findViewById(ResourceIds.refresh_iv);
	loadingDialog.setRefreshImage(refreshImage);
	TextView textView = (TextView)layout.findViewById(ResourceIds.progress_text);
	textView.setText(loadstring);
	loadingDialog.setTitle("");
	loadingDialog.setContentView(layout);
	loadingDialog.setCanceledOnTouchOutside(false);
	loadingDialog.setCancelable(true);
	loadingDialog.show();
	
	return loadingDialog;
}
}
