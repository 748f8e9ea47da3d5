/*
 * Base screen for the SMS lists, adding a slide-in search bar, a selection mode with per-row check
 * states, and delete confirmation. onCreate sets the layout, registers an SmsChangedReceiver for
 * the sms_changed broadcast, creates the DAO and binds the search views. It then calls
 * loadEditList or initFormats depending on selectMode. Subclasses supply the cursor, the adapter
 * and the search and delete logic through search, deleteItems and the two abstract hooks.
 * selectMode, dialogShowing and checkStates are saved with the instance state, and restored checks
 * pass through checkList to prepareChecks.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.BaseListActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.smsrecord.dao.SmsDao;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

import java.util.ArrayList;

public abstract class SearchableListActivity<T> extends BaseListActivity {

	/**
	 * Cancel button in the search bar; bindViews casts it from an ImageButton and attaches
	 * SearchCancelListener.
	 */
	protected ImageView cancelButton;

	/**
	 * Set by subclasses; showSearchBar and hideSearchBar animate it and need it non-null.
	 */
	protected NavigationActionBar navigationBar = null;
	/**
	 * Layout applied in onCreate; the initializer fixes it to the history layout for every
	 * subclass.
	 */
	private int layoutResId;{
		layoutResId = LayoutRes.sms_history_layout;
	}
	
	protected View searchView = null;
	/**
	 * Hint overlay, shown while the search field is empty.
	 */
	View searchTipsView = null;
	private TextView searchTipsText = null;
	protected EditText searchEdit = null;
	// Check states restored from a saved instance; consumed by prepareChecks()
	protected ArrayList<Boolean> checkList = null;
	/**
	 * One entry per list row, true when checked. prepareChecks fills it, the check listeners write
	 * it and DeleteTask trims it. onDestroy sets it to null.
	 */
	protected ArrayList<Boolean> checkStates = null;

	/**
	 * Subclass adapter; setSelectMode and prepareChecks read it.
	 */
	protected CursorAdapter adapter = null;

	/**
	 * When true, the adapters show checkboxes, and back leaves selection instead of closing the
	 * screen.
	 */
	protected boolean selectMode = false;

	/**
	 * Current list cursor; search results replace it, and it is requeried after deletes.
	 */
	protected Cursor cursor = null;

	protected SmsDao dataSource = null;

	protected String searchKey = null;

	protected String threadKey = null;

	protected Account account = null;

	/**
	 * Starts true, turns false in onResume and back to true in onDestroy.
	 */
	private boolean destroyed = true;

	/**
	 * True from confirmDelete until DialogDismissListener runs; saved under the dialog key.
	 */
	boolean dialogShowing = false;
	
	private SmsChangedReceiver smsChangedReceiver = null;
	
	/**
	 * Set false when a DeleteTask is built and true when its progress dialog closes.
	 */
	protected boolean dialogDismissed = false;
	
	void showKeyboard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Exceptions from the input method service are swallowed, so showing the keyboard is
			// best effort.
			imm.showSoftInput(view, 0);
		} catch (Exception e) {

		}
	}

	/**
	 * Uses the window's token, so the keyboard is hidden even when no view has focus.
	 */
	void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * Must run after setContentView, since every view comes from findViewById; the text watcher
	 * and cancel listener are attached here.
	 */
	private void bindViews() {
		searchView = findViewById(ResourceIds.search_view);
		searchTipsView = findViewById(ResourceIds.search_view_tips);
		searchTipsText = (TextView) findViewById(ResourceIds.search_view_tips_txt);
		searchTipsText.setText("搜索短信");
		searchEdit = (EditText) findViewById(ResourceIds.search_edittext);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		cancelButton = (ImageButton) findViewById(ResourceIds.search_cancel_btn);
		cancelButton.setOnClickListener(new SearchCancelListener(this));
	}


	/**
	 * The default ignores the key and returns the current cursor; subclasses override it to query
	 * by key.
	 */
	protected Cursor search(String key) {
		return cursor;
	}
	
	@Override
	protected void restoreAppState(Bundle savedInstanceState) {
		// Keys match onSaveInstanceState: model, dialog and checkList.
		selectMode = savedInstanceState.getBoolean("model");
		dialogShowing = savedInstanceState.getBoolean("dialog");
		// Restored checks wait in checkList until prepareChecks copies them into checkStates.
		checkList = (ArrayList<Boolean>) savedInstanceState
				.getSerializable("checkList");
		super.restoreAppState(savedInstanceState);
	}

	protected void confirmDelete(String msg,final Integer[] itemId) {
		// Set before the dialog opens, so a state save while it is showing records it.
		dialogShowing = true;
		CloudDialogs.createConfirmDialog(this, "提醒",
				msg, "确定", "放弃", new DeleteConfirmCallback(this, itemId))
				.setOnDismissListener(new DialogDismissListener(this));
	}
	
	public void setSelectMode(boolean mode) {
		selectMode = mode;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called from DeleteTask on a worker thread; the default deletes nothing.
	 */
	protected void deleteItems(Integer[] itemId) {

	}

	protected abstract void initFormats();

	protected abstract void loadEditList();

	/**
	 * Creates the SMS DAO from the application context, then binds the search views.
	 */
	protected void initDataSource() {
		dataSource = new SmsDaoImpl(getApplicationContext());
		bindViews();
	}

	/**
	 * Example: with no saved list and 4 adapter rows, checkStates becomes four false entries. A
	 * saved list is used once, as it stands, then dropped. With a null adapter the list stays
	 * empty.
	 */
	protected void prepareChecks() {
		if(checkStates == null) {
			checkStates = new ArrayList<Boolean>();
		}
		checkStates.clear();
		if (checkList != null && !checkList.isEmpty()) {
			checkStates.addAll(checkList);
			checkList = null;
		} else {
			if(adapter != null) {
				int count = adapter.getCount();
				for (int i = 0; i < count; ++i) {
					checkStates.add(false);
				}
			}
		}
	}

	/**
	 * ANDs every entry, starting from true, so an empty list counts as all checked while a null
	 * list returns false.
	 */
	protected boolean allChecked() {
		if (checkStates != null) {
			boolean checked = true;
			for (Boolean c : checkStates) {
				checked &= c;
			}
			return checked;
		}
		return false;
	}

	/**
	 * Rebuilds the check states and rebinds rows in selection mode; callers that leave selection
	 * follow with setSelectMode(false).
	 */
	protected void resetChecks() {
		prepareChecks();
		setSelectMode(true);
	}

	protected void requery() {
		// Re-runs the cursor's query so the adapter sees rows removed by deleteItems; cursor must
		// be non-null.
		cursor.requery();
	}

	protected void onSearchCleared() {
	}

	/**
	 * The search view slides in while the navigation bar slides out. SearchAppearListener focuses
	 * the field and shows the keyboard once the bar's animation ends.
	 */
	protected void showSearchBar() {
		searchView.setVisibility(View.VISIBLE);
		Animation appear = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.searchview_appear);
		searchView.startAnimation(appear);
		navigationBar.setVisibility(View.GONE);
		Animation disappear = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.navigationview_disappear);
		disappear.setAnimationListener(new SearchAppearListener(this));
		navigationBar.startAnimation(disappear);
	}

	protected void hideSearchBar() {
		// Reverse of showSearchBar; SearchDisappearListener clears the query once the bar has
		// reappeared.
		searchView.setVisibility(View.GONE);
		Animation disappear = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.searchview_disappear);
		searchView.startAnimation(disappear);
		navigationBar.setVisibility(View.VISIBLE);
		Animation appear = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.navigationview_appear);
		appear.setAnimationListener(new SearchDisappearListener(this));
		navigationBar.startAnimation(appear);
	}

	@Override
	public void onBackPressed() {
		// In selection mode, back clears the checks and returns to the normal list instead of
		// closing the screen.
		if (selectMode) {
			resetChecks();
			setSelectMode(false);
			initFormats();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutResId);

		// Registered here and unregistered in onDestroy.
		smsChangedReceiver = new SmsChangedReceiver(this);
		IntentFilter smsFilter = new IntentFilter("com.cyrovio.mailapp.sms_changed");
		registerReceiver(smsChangedReceiver, smsFilter);
		
		initDataSource();
		// selectMode is read here, after super.onCreate and the view setup, to choose between the
		// edit list and the normal one.
		if (selectMode) {
			loadEditList();
		} else {
			initFormats();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Dropped so no check states outlive the screen.
		checkStates = null;
		if(smsChangedReceiver != null) {
			unregisterReceiver(smsChangedReceiver);
		}
	}

	@Override
	public void onResume() {
		destroyed = false;
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// checkStates is saved under checkList; restoreAppState reads it back into checkList, not
		// checkStates.
		outState.putBoolean("model", selectMode);
		outState.putBoolean("dialog", dialogShowing);
		outState.putSerializable("checkList", checkStates);
		super.onSaveInstanceState(outState);
	}
}
