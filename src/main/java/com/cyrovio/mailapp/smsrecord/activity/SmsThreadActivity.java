/*
 * Lists the conversation threads of one sender (searchKey), one row per receiver with a message
 * count, through dataSource.queryThreads. Tapping a row outside select mode opens
 * SmsHistoryActivity for that receiver; long-press offers compose or delete through
 * SmsThreadItemMenu. In select mode taps toggle checkStates, and deleteItems removes whole threads
 * by receiver address.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.util.ArrayList;

/**
 * <p>
 *  会话界面（按人归纳）
 */
public class SmsThreadActivity extends SearchableListActivity<SMSHistoryGroupBean> 
					implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	public static void start(Context context, String addresser,
			String senderKey, String currentUuid) {
		// Writes the same "addresser", "uuid" and "currentUuid" extras that initDataSource reads
		// back.
		Intent intent = new Intent(context, SmsThreadActivity.class);
		intent.putExtra("addresser", addresser);
		intent.putExtra("uuid", senderKey);
		intent.putExtra("currentUuid", currentUuid);
		context.startActivity(intent);
	}

	@Override
	protected Cursor search(String searchKeyWord) {
		// The keyword is matched against the message body, display name, pinyin and initials.
		return dataSource.queryThreads(searchKey, searchKeyWord);
	}

	@Override
	protected void deleteItems(Integer[] data) {
		// A null array counts as an empty selection; selections of more than ten rows are deleted
		// inside one transaction.
		int len = data != null? data.length:0;
		SQLiteDatabase  db = dataSource.getDatabase();
		if(!allChecked()) {
			//如果是少量的多选删除，则使用正常删除
			//如果是大量的多选删除，则使用批量删除
			if(len > 10) db.beginTransaction();
			for (int i = len - 1; i >= 0; i--) {
				// A dismissed dialog stops the loop, and the work already done is still committed.
				if(dialogDismissed) break;
				int selectItemPosition = data[i];
				long itemId = adapter.getItemId(selectItemPosition);//将id作为参数传递
				// Each list row id is resolved to its thread so that every message to that
				// receiver address is deleted.
				SMSHistoryGroupBean bean = dataSource.getThread(searchKey, itemId);
				dataSource.deleteThread(searchKey,bean.address, db);
			}
			if(len > 10) {
				db.setTransactionSuccessful();//提交批量删除事务  
				db.endTransaction();
			}
		}else{
			// With every row checked, a null receiver deletes every message from this sender.
			dataSource.deleteThread(searchKey, null, db);
		}
		db.close();
		super.deleteItems(data);
	}
	
	
	@Override
	protected void initFormats() {
		navigationBar.clearRightButtons();
		navigationBar.addRightButton(new SmsThreadEditAction(this));
	    navigationBar.addRightButton(new SmsThreadSearchAction(this));
		
		prepareChecks();
	}

	@Override
	protected void loadEditList() {
		navigationBar.clearRightButtons();
		navigationBar.addRightButton(new SmsThreadDoneAction(this));
		navigationBar.addRightButton(new SmsThreadDeleteAction(this));
	}

	@Override
	protected void initDataSource() {
		super.initDataSource();
		onNewIntent(getIntent());
		ListView lv = getListView();
		lv.setOnItemLongClickListener(this);
		lv.setOnItemClickListener(this);
		navigationBar = (NavigationActionBar)findViewById(ResourceIds.navigation_bar);
		navigationBar.setNavText("发送记录");
		
		// The extra keys here must match those written by start().
		searchKey = getIntent().getStringExtra("addresser");
		threadKey = getIntent().getStringExtra("uuid");
		String uuid = getIntent().getStringExtra("currentUuid");
		this.account = com.melletix.k9.Preferences.getPreferences(this).getAccount(uuid); 
		// A null keyword lists all threads for the sender.
		cursor = dataSource.queryThreads(searchKey, null);
		adapter = new ThreadCursorAdapter(this, getApplicationContext(), cursor);
		setListAdapter(adapter);
		
		prepareChecks();
		navigationBar.getBackBtn().setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * <p>更新</p>
	 * @MethodName: requery
	 */
	@Override
	protected void requery() {
		super.requery();
		adapter.notifyDataSetChanged();
		// Once the list is empty, the navigation bar goes back to the buttons set by initFormats.
		if(adapter.getCount() <= 0){
			initFormats();
		}
	}

	@Override
	protected void onSearchCleared() {
		super.onSearchCleared();
		// Requeries with no keyword and swaps the cursor; changeCursor closes the old one, along
		// with its database.
		cursor = dataSource.queryThreads(searchKey, null);
		((ThreadCursorAdapter) adapter).changeCursor(cursor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (selectMode){
			boolean oldstate = checkStates.get(position);
			checkStates.set(position, !oldstate);
			adapter.notifyDataSetChanged();
		} else {
			// The thread row id is resolved to its receiver address, which is passed on as the
			// addressee along with threadKey and the account uuid.
			SMSHistoryGroupBean bean = dataSource.getThread(searchKey, id);
			SmsHistoryActivity.start(this, searchKey, bean.address, threadKey, account.getUuid());
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(selectMode) return false;
		ArrayList<String> contents = new ArrayList<String>();
		contents.add("写短信");
		contents.add("删除");
		CloudDialogs.createChooseDialog(this, "选择操作", true, 
				contents, new SmsThreadItemMenu(this, id, position));
		return false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
