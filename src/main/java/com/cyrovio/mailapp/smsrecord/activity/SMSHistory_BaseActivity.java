/*
 * Abstract base for SMS history list screens that sets up the layout, a search bar and a receiver
 * for the custom SMS-changed broadcast. It tracks a check (edit) mode flag and isCheckList, one
 * Boolean per adapter row. Subclasses supply the adapter, cursor, mode UIs, search query and the
 * actual deletion in confirmDialogCommit. A confirmed delete runs on the app's idle executor; the
 * deleted rows' flags are then dropped and the cursor requeried. Mode, dialog state and selection
 * are written to the saved-state bundle, and the restored flags wait in mSaveList until
 * clearCheckList copies them in.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.util.AutoCancelController;
import com.cn21.android.util.AutoCancelFramework;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CustomDialogHelper;
import com.cyrovio.mailapp.activity.K9ListActivity;
import com.cyrovio.mailapp.smsrecord.dao.SMSHistoryDbDao;
import com.cyrovio.mailapp.smsrecord.dao.impl.SMSHistoryDbDaoImpl;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

import java.util.ArrayList;

public abstract class SMSHistory_BaseActivity<T> extends K9ListActivity {

	protected ImageView close_btn;
	/**
	 * 自定义历史短信Top导航栏
	 */
	protected NavigationActionBar mActionBar = null;

	/**
	 * 视图ID,子类可继承此Activity
	 */
	private int layoutResID = R.layout.sms_history_layout;

	/**
	 * 搜索view
	 */
	protected View mSearchBar = null;
	/**
	 * Hint overlay, visible only while the search text is empty.
	 */
	private View mSerachViewTips = null;
	private TextView mSearchTipsTxt = null;
	protected EditText mSearchEdit = null;

	/**
	 * 记录状态缓存列表
	 */
	protected ArrayList<Boolean> mSaveList = null;
	
	/**
	 * 选择列表
	 */
	protected ArrayList<Boolean> isCheckList = null;

	/**
	 * 数据适配器
	 */
	protected CursorAdapter mAdapter = null;

	/**
	 * 编辑模式状态；true-编辑模式; false-普通模式
	 */
	protected boolean isCheckMode = false;

	/**
	 * Cursor behind the adapter; search replaces it and refreshUI requeries it.
	 */
	protected Cursor mCursor = null;

	/**
	 * 短信记录 dao 引用
	 */
	protected SMSHistoryDbDao mDaoImpl = null;

	/**
	 * 当前邮件账户名
	 */
	protected String mMainAccount = null;

	protected String uuid = null;
	
	protected Account mCurrentAccount = null;

	/**
	 * Starts true, goes false in onResume and back to true in onDestroy; nothing in this class
	 * reads it.
	 */
	private boolean isDestroy = true;

	/**
	 * True while the delete confirmation dialog is up; saved under "dialog" so it survives
	 * recreation.
	 */
	private boolean isDialogShow = false;

	/**
	 * 短信变化监听
	 */
	private SMSChangedReceiver mSMSChangedReceiver = null;

	/**
	 * The only action the receiver is registered for; each broadcast leads to onListChange.
	 */
	public static final String SMS_CHANGE_ACTION = "com.cyrovio.mailapp.sms_changed";

	/**
	 * 停止线程标志
	 */
	protected boolean stopThread= false;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutResID);
	
		mSMSChangedReceiver = new SMSChangedReceiver();
		IntentFilter itFilter = new IntentFilter(SMS_CHANGE_ACTION);
		registerReceiver(mSMSChangedReceiver, itFilter);

		initLayout();

		if (isCheckMode) {
			setCheckMode();
		} else {
			setNormalMode();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in restoreInstanceState.
		outState.putBoolean("model", isCheckMode);
		outState.putBoolean("dialog", isDialogShow);
		outState.putSerializable("checkList", isCheckList);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		isCheckMode = savedInstanceState.getBoolean("model");
		isDialogShow = savedInstanceState.getBoolean("dialog");
		// Restored flags are parked in mSaveList, not isCheckList; clearCheckList later consumes
		// them once.
		mSaveList = (ArrayList<Boolean>) savedInstanceState.getSerializable("checkList");
		super.restoreInstanceState(savedInstanceState);
	}

	/**
	 * 设置普通模式UI
	 */
	protected abstract void setNormalMode();

	/**
	 * 设置编辑模式UI
	 */
	protected abstract void setCheckMode();

	/**
	 * 回调 更新UI
	 */
	protected void onListChange() {
	}

	@Override
	public void onResume() {
		isDestroy = false;
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// In check mode, Back leaves the mode instead of closing the screen: selection is reset,
		// the mode flag ends false and the normal UI is applied.
		if (isCheckMode) {
			setSelectNone();
			setECloudFragmentModel(false);
			setNormalMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		isCheckList = null;
		// Unregistering only a receiver that was created avoids unregistering one that was never
		// registered.
		if (mSMSChangedReceiver != null) {
			this.unregisterReceiver(mSMSChangedReceiver);
		}
	}

	/**
	 * 初始化页面view组件
	 */
	protected void initLayout() {
		// Subclasses that override initLayout need to call this so the DAO and search bar exist.
		mDaoImpl = new SMSHistoryDbDaoImpl(this.getApplicationContext());
		initSearchActionBar();
	}

	private void initSearchActionBar() {
		mSearchBar = findViewById(R.id.search_view);
		mSerachViewTips = findViewById(R.id.search_view_tips);
		mSearchTipsTxt = (TextView) findViewById(R.id.search_view_tips_txt);
		mSearchTipsTxt.setText("搜索短信");
		mSearchEdit = (EditText) findViewById(R.id.search_edittext);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String strSearch = mSearchEdit.getText().toString();
				// 输入为空时显示提示信息
				if (strSearch.equals("")) {
					mSerachViewTips.setVisibility(View.VISIBLE);
				} else {
					mSerachViewTips.setVisibility(View.GONE);
				}
				// The subclass returns the cursor for the keyword (the default returns the current
				// one), so mAdapter must already be set before the first text change.
				mCursor = onSearchEditChanged(strSearch);
				mAdapter.changeCursor(mCursor);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		close_btn = (ImageButton) findViewById(R.id.search_cancel_btn);

		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimissSearchEdit();
			}
		});
	}
	
	/**
	 * Rebuilds the selection list: pending restored flags win and are used only once (mSaveList
	 * becomes null); otherwise it gets one false per adapter row, e.g. 3 rows give [false, false,
	 * false]. With no adapter and nothing pending the list is left empty.
	 */
	protected void clearCheckList() {
		if (isCheckList == null){
			isCheckList = new ArrayList<Boolean>();
		}
		isCheckList.clear();

		if (mSaveList != null && !mSaveList.isEmpty()) {
			isCheckList.addAll(mSaveList);
			mSaveList = null;
		} else {
			if (mAdapter != null) {
				for (int i = 0; i < mAdapter.getCount(); i++) {
					isCheckList.add(false);
				}
			}
		}
	}

	/**
	 * ANDs all flags, so [true, false] gives false; a null list gives false, but an empty list
	 * gives true because flag starts true.
	 */
	protected boolean isSelectedAll() {
		boolean flag = true;
		if (isCheckList != null) {
			for (boolean isChecked : isCheckList) {
				flag &= isChecked;
			}
		} else {
			return false;
		}
		return flag;
	}

	protected void setContainViewVisible(boolean visible) {
	}

	/**
	 * Does nothing without an adapter or with no flags; isNotify also switches into check mode and
	 * redraws the list.
	 */
	protected void setSelectAll(boolean isNotify) {
		if (mAdapter == null || isCheckList == null || isCheckList.isEmpty()) {
			return;
		}
		for (int i = 0; i < isCheckList.size(); i++) {
			isCheckList.set(i, true);
		}
		if (isNotify) {
			setECloudFragmentModel(true);
		}
	}

	/**
	 * Resets flags through clearCheckList, so any pending restored selection comes back instead of
	 * all false, then redraws in check mode.
	 */
	protected void setSelectNone() {

		clearCheckList();
		setECloudFragmentModel(true);
	}

	/**
	 * 更新 ListView UI
	 * 
	 * @param model
	 *            : true-编辑模式; false-普通模式
	 */
	public void setECloudFragmentModel(boolean model) {
		// Setting the mode and notifying together makes rows redraw in the new mode; mAdapter must
		// be non-null here.
		isCheckMode = model;
		mAdapter.notifyDataSetChanged();
	}

	protected void confirmDialogCommit(final Integer[] poss) {
	}

	protected void refreshUI() {
		mCursor.requery();
	}

	protected Cursor onSearchEditChanged(String keyword) {
		return mCursor;
	}

	/**
	 * "Yes" launches DeleteFramework on the app's idle executor and closes the dialog; "cancel"
	 * does nothing. The dismiss listener clears isDialogShow for either path.
	 */
	protected void confirmDelete(String message, final Integer[] poss) {
		isDialogShow = true;
		// 删除短信记录
		final Dialog confirmDialog = CustomDialogHelper.showTextViewDialog(this, "提醒", message, "确定", "放弃",
				new CustomDialogHelper.ButtonOnclickListener() {

					@Override
					public void yesClicked(TextView text, Dialog dialog) {
						new DeleteFramework(getAutoCancelController(), poss).executeOnExecutor(((Mail189App) K9.app).getIdleExecutor(),
								new Void[] {});
						dialog.dismiss();
					}

					@Override
					public void cancelClicked(TextView text) {
					}
				});
		confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isDialogShow = false;
			}
		});
	}

	/**
	 * Runs one delete: shows a progress dialog, calls confirmDialogCommit off the main thread,
	 * then updates the selection list and refreshes. The shared stopThread flag is reset here and
	 * set true when the progress dialog is dismissed.
	 */
	class DeleteFramework extends AutoCancelFramework<Void, Void, Void> {
		
		private CustomDialogHelper.MyProgressDialog mProgressDialog;
		private AutoCancelController autoCancelController = null;
		private Integer[] poss;

		public DeleteFramework(AutoCancelController autoCancelController,Integer[] poss) {
			super(autoCancelController);
			stopThread= false;
			this.poss = poss;
			this.autoCancelController = autoCancelController;
		}
		
		@Override
		protected void onPreExecute() {
			// Registered with the controller here and removed again in onPostExecute.
			autoCancelController.add(this);
			mProgressDialog = CustomDialogHelper.showProgressDialog(SMSHistory_BaseActivity.this, "正在删除短信记录...");
			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// 关闭线程标志
					stopThread = true;
				}
			});
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// When every row was selected the whole list is cleared; otherwise positions are
			// removed from the last entry in poss to the first, which keeps indices valid only if
			// poss is ascending. Example: poss [1, 3] on 5 flags removes index 3, then 1, leaving
			// 3 flags.
			if (isSelectedAll()) {
				isCheckList.clear();
			} else {
				int len = 0;
				if (poss != null) {
					len = poss.length;
				}
				for (int i = len - 1; i >= 0; i--) {
					Integer pos = poss[i];
					// The cast to int selects remove by index rather than removing an Integer
					// object.
					isCheckList.remove((int) pos);
				}
			}
			// Dismissing the progress dialog here also fires its listener, so stopThread ends up
			// true after every completed delete.
			if (mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
			
			if (autoCancelController != null) {
				autoCancelController.remove(this);
			}
			// Requery runs after the flags are trimmed, so the list redraws against the shortened
			// selection.
			refreshUI();
			super.onPostExecute(result);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Subclass deletion runs here on the executor thread with the positions the user
			// confirmed.
			confirmDialogCommit(poss);
			return null;
		}
	}

	protected ArrayList<String> phoneToEmail(ArrayList<String> phones) {
		ArrayList<String> emails = null;
		if (phones == null || phones.isEmpty()) {
			return emails;
		}
		emails = new ArrayList<String>();
		for (String phone : phones) {
			if (phone.matches("^(133|153|180|181|189){1}[0-9]{8}")) {
				emails.add(phone + "@189.cn");
			} else if (phone.matches("^(134|135|136|137|138|139|150|151|152|158|159|157|188|147){1}[0-9]{8}")) {
				emails.add(phone + "@139.com");
			} else if (phone.matches("^(130|131|132|155|156|185|186){1}[0-9]{8}")) {
				emails.add(phone + "@wo.com.cn");
			}
		}
		return emails;
	}
	
	/**
	 * mActionBar stays null in this class, so a subclass must assign it before this runs. Focus
	 * and the keyboard wait until the action bar's hide animation has finished.
	 */
	protected void showSearchEdit(){
		mSearchBar.setVisibility(View.VISIBLE);
		Animation searchAppear = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.searchview_appear);
		mSearchBar.startAnimation(searchAppear);
		
		mActionBar.setVisibility(View.GONE);
		Animation navigationDisappear = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.navigationview_disappear);
		navigationDisappear.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mSearchEdit.requestFocus();
				showKeyBoard(mSearchEdit);
			}
		});
		mActionBar.startAnimation(navigationDisappear);
	}
	
	/**
	 * Clearing the text in onAnimationEnd triggers the watcher, which shows the hint again and
	 * reloads the cursor for an empty keyword.
	 */
	protected void dimissSearchEdit(){
		mSearchBar.setVisibility(View.GONE);
		Animation searchDisappear = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.searchview_disappear);
		mSearchBar.startAnimation(searchDisappear);
		
		mActionBar.setVisibility(View.VISIBLE);
		Animation navigationAppear = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.navigationview_appear);
		navigationAppear.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mSearchEdit.setText("");
				hideKeyboard();
			}
		});
		mActionBar.startAnimation(navigationAppear);
	}
	
	/**
	 * Any failure to show the keyboard is swallowed so the search bar still opens.
	 */
	private void showKeyBoard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		} catch (Exception e) {

		}
	}

	/**
	 * Hides the keyboard using the decor view's token; failures are ignored.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * 短信变化监听广播类
	 */
	class SMSChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The action is checked again even though the filter admits only this one; the default
			// onListChange does nothing.
			if (intent.getAction().equals(SMS_CHANGE_ACTION)) {
				// 更新UI
				onListChange();
			}
		}

	}
}
