/*
 * Builds the app's custom dialogs: a list chooser, a text-entry dialog, a text message dialog and
 * an animated progress dialog, all in the myDialog style. Each builder inflates its layout, blocks
 * cancelling by an outside touch but allows the back key, wires buttons or rows to a
 * caller-supplied listener, shows the dialog, then resizes its window. Button and row clicks hand
 * the Dialog to the listener, which decides when an OK or item choice closes it; only the cancel
 * buttons dismiss on their own.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.TextLimitUitl;
import com.cyrovio.mail21cn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogHelper {
	
	//带有进度动画的对话框
	public static class MyProgressDialog extends Dialog{
		/**
		 * Must be set through setIv before show, because show starts the animation on it without a
		 * null check.
		 */
		ImageView iv;
		public ImageView getIv() {
			return iv;
		}

		public void setIv(ImageView iv) {
			this.iv = iv;
		}

		protected MyProgressDialog(Context context) {
			super(context);
			init(context);
		}
		
		Context context;
		
		public MyProgressDialog(Context context, int theme) {
			super(context, theme);
			init(context);
		}
		
		private void init(Context context) {
			this.context = context;
		}
		
		/**
		 * Restarts the animation each time the dialog appears; clearAnimation first drops any
		 * animation left from an earlier show.
		 */
		@Override
		public void show() {
			super.show();
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.sms_sending_icon);
			iv.clearAnimation();
			iv.startAnimation(animation);
		}
		
		@Override
		public void dismiss() {
			super.dismiss();
		}
	}
	
	/**
	 * yesClicked receives the edit field or message view plus the dialog and must dismiss it
	 * itself if needed; cancelClicked runs after the helper has already dismissed.
	 */
	public static interface ButtonOnclickListener {
		void yesClicked(TextView et, Dialog dialog);
		void cancelClicked(TextView et);
	}
	
	/**
	 * AdapterView's row callback plus the dialog, since a row click does not close it.
	 */
	public static interface ItemOnclickListener { 
		void onItemClick(AdapterView<?> parent, View view, int position,
				long id, Dialog dialog);
	}
	
	/**
	 * Adapter of plain strings for the chooser; the context must be an Activity because getView
	 * casts it to get a layout inflater.
	 */
	static class ChooseDialogAdapter extends BaseAdapter {
		private Context context;
		
		private List<String> itemStr = new ArrayList<String>();

		public ChooseDialogAdapter(Context context, List<String> itemStr) {
			this.context = context;
			this.itemStr = itemStr;
		}

		@Override
		public int getCount() {
			return itemStr.size();
		}

		@Override
		public Object getItem(int postion) {
			return itemStr.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			// Every row reports id 0, so listeners should use position, not id, to tell rows
			// apart.
			return 0;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.choose_item_dialog_list_item, null);
			}
			TextView itemText = (TextView) convertView.findViewById(R.id.choose_dialog_item);
			View itemDivider = convertView.findViewById(R.id.choose_dialog_item_divider);
			
			String itemStr = (String) getItem(postion);
			itemText.setText(itemStr);
			
			// The divider is reset to visible before the last-row check because a recycled
			// convertView may still have it GONE from its time as the last row.
			itemDivider.setVisibility(View.VISIBLE);
			if(postion == getCount() - 1)
				itemDivider.setVisibility(View.GONE);
			return convertView;
		}

	}
	
	/**
	 * The title text is set even when titleShow is false; only its container is hidden. listener
	 * must be non-null, since the row handler calls it without a check.
	 */
	public static Dialog showItemChooseDialog(final Context context, String title, boolean titleShow, List<String> strList, final ItemOnclickListener listener){
		final Dialog dialog;
		
		dialog = new Dialog(context, R.style.myDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.choose_item_dialog_layout, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		View titleView = view.findViewById(R.id.choose_item_title_view);
		TextView tv = (TextView) view.findViewById(R.id.choose_item_title);
		tv.setText(title);
		titleView.setVisibility(titleShow?View.VISIBLE:View.GONE);
		ListView lv = (ListView) view.findViewById(R.id.choose_item_list);
		ChooseDialogAdapter sa = new ChooseDialogAdapter(context, strList);
		lv.setAdapter(sa);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                   long id) {
				listener.onItemClick(parent, view, position, id, dialog);
            }  
        });  
		
		dialog.show();
		// Width is the screen width minus MailUtils.dpToPx(context, 38), and height wraps the
		// content; if that call returns 114 on a 1080-pixel screen, the dialog is 966 pixels wide.
		// The other builders repeat this sizing.
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		LayoutParams lp = dialog.getWindow().getAttributes();
		int screenWidth = dm.widthPixels;
		lp.width = screenWidth - MailUtils.dpToPx(context, 38);
		lp.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}
	
	/**
	 * Dialog 点击时不消失
	 * @param context
	 * @param title
	 * @param text
	 * @param doText
	 * @param listener
	 * @return
	 */
	public static Dialog showEditTextDialog(final Context context, String title, String text, int limit, String doText, String cancelText, final ButtonOnclickListener listener){
		
		final Dialog dialog;
		
		dialog = new Dialog(context, R.style.myDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.cloud_dialog_layout, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		TextView tv = (TextView) view.findViewById(R.id.dialog_title_tv);
		tv.setText(title);
		final EditText et = (EditText) view.findViewById(R.id.dialog_et);
		// A limit of 0 or less leaves the field unrestricted; the selection then puts the cursor
		// after the preset text.
		if(limit > 0)
			TextLimitUitl.onLimitText(context, et, limit);
		et.setText(text);
		et.setSelection(et.getText().length());
		Button cancelBtn = (Button) view.findViewById(R.id.dialog_cancel_btn);
		// Null or empty labels keep the button texts from the layout.
		if(cancelText != null && cancelText.length() > 0)
			cancelBtn.setText(cancelText);
		Button okBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
		if(doText != null && doText.length() > 0)
			okBtn.setText(doText);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.yesClicked(et, dialog);
			}
		});
				
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancelClicked(et);
			}
		});
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		LayoutParams lp = dialog.getWindow().getAttributes();
		int screenWidth = dm.widthPixels;
		lp.width = screenWidth - MailUtils.dpToPx(context, 38);
		lp.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		
		//延时弹出虚拟键盘
		final Timer timer = new Timer();
		// The keyboard request runs once after 100 ms on the Timer's own thread; any exception is
		// swallowed, and cancel in finally ends the Timer so its thread does not linger.
		timer.schedule(new TimerTask(){
			@Override
			public void run(){
				try {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
				} catch (Exception e) {
				} finally {
					timer.cancel();
				}
			}
		}, 100);
		
		return dialog;
	}
	

	/**
	 * Only forwards to showTextViewMultilineDialog, so both share one layout and behaviour.
	 */
	public static Dialog showTextViewDialog(Context context, String title, String text, String doText, String cancelText, final ButtonOnclickListener listener){
		return showTextViewMultilineDialog(context, title, text, doText, cancelText, listener);
	}

	public static Dialog showTextViewMultilineDialog(Context context, String title, String text, String doText, String cancelText, final ButtonOnclickListener listener){
		
		final Dialog dialog;
		
		dialog = new Dialog(context, R.style.myDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.cloud_dialog_multi_layout, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		TextView tv = (TextView) view.findViewById(R.id.dialog_title_tv);
		View divider = view.findViewById(R.id.dialog_title_divider);
		// An empty or null title hides both the title and its divider.
		if(TextUtils.isEmpty(title)){
			tv.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}else{
			tv.setText(title);
		}
		final TextView contenttv = (TextView) view.findViewById(R.id.dialog_tv);
		contenttv.setVisibility(View.VISIBLE);
		contenttv.setText(text);
		Button cancelBtn = (Button) view.findViewById(R.id.dialog_cancel_btn);
		Button okBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
		// doText is applied without the null or empty check used in showEditTextDialog, so the
		// layout's label is always replaced.
		okBtn.setText(doText);
		// Without cancelText the dialog shows only the OK button, and the divider between the
		// buttons is hidden too.
		if(TextUtils.isEmpty(cancelText)){
			cancelBtn.setVisibility(View.GONE);
			view.findViewById(R.id.btn_divider).setVisibility(View.GONE);
		}else{
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(cancelText);
		}
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.yesClicked(contenttv, dialog);
			}
		});
				
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancelClicked(contenttv);
			}
		});
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		LayoutParams lp = dialog.getWindow().getAttributes();
		int screenWidth = dm.widthPixels;
		lp.width = screenWidth - MailUtils.dpToPx(context, 38);
		lp.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		
		return dialog;
	}
	
	/**
	 * 显示进度弹出框
	 * @param context
	 * @param text
	 * @return ProgressDialog for dismiss
	 */
	public static MyProgressDialog showProgressDialog(Context context, String text) {
		MyProgressDialog dialog;
		
		dialog = new MyProgressDialog(context, R.style.myDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_progress_layout, null);
		ImageView iv = (ImageView) view.findViewById(R.id.refresh_iv);
		// The image view is attached before show, which MyProgressDialog.show needs to start its
		// animation.
		dialog.setIv(iv);
		TextView tv = (TextView) view.findViewById(R.id.progress_text);
		tv.setText(text);
		dialog.setTitle("");
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
		// Returned still showing; the caller must dismiss it, and the back key can also cancel it.
		return dialog;
	}

}
