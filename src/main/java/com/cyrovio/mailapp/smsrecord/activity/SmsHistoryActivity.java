/*
 * Lists the messages one sender (searchKey) wrote to one receiver (addressee), with keyword
 * search, multi-select delete, and a long-press menu to resend, forward or delete one message.
 * initDataSource reads the extras that start() writes, resolves the account, queries dataSource
 * and wires the cursor adapter and list listeners. Selection lives in the inherited checkStates
 * list, which onItemClick toggles in select mode; getSelectedPositions turns it into an array of
 * positions for deleteItems. After data changes, requery returns to the thread list if nothing is
 * left and broadcasts "com.cyrovio.mailapp.sms_changed" so other screens can refresh.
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
import android.widget.Toast;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.activity.SendingSmsActivity.Key;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 *  单个联系人短信列表界面
 */
public class SmsHistoryActivity extends SearchableListActivity<SMSHistoryItemBean> 
						implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Receiver number taken from the "addressee" extra; every message query here filters on it
	 * together with searchKey.
	 */
	private String addressee = null;
	
	/**
	 * <p>启动该activity</p>
	 * @MethodName: start
	 */
	public static void start(Context context, String addresser, String addressee,
			String senderKey, String currentUuid) {
		// These extra keys must match the ones initDataSource reads: "addresser" becomes
		// searchKey, "uuid" becomes threadKey, and "currentUuid" selects the account.
		Intent intent = new Intent(context, SmsHistoryActivity.class);
		intent.putExtra("addresser", addresser);
		intent.putExtra("addressee", addressee);
		intent.putExtra("uuid", senderKey);
		intent.putExtra("currentUuid", currentUuid);
		context.startActivity(intent);
	}
	
	/**
	 * <p>传递发送者列表界面的点击参数到发写短信界面</p>
	 * @MethodName: forward
	 */
	void forward(SMSHistoryItemBean bean) {
		// Hands the current account uuid and the message body to SendingSmsActivity, then finishes
		// this screen so it leaves the back stack.
		Intent intent = new Intent(this, SendingSmsActivity.class);
		intent.putExtra("account", account.getUuid());
		intent.putExtra("message", bean.body);
		startActivity(intent);
		this.finish();
	}
	
	/**
	 * Sends the body again at once through FreeSmsService, with bean.sender as sender and bean.receiverNumber as the
	 * only receiver, without opening the composer. A null bean does nothing.
	 */
	final void sendAgain(SMSHistoryItemBean bean){
		if(bean != null){
			// The receiver list holds exactly one PhoneAddress, built from the stored receiver
			// number.
			ArrayList<PhoneAddress> receivers = new ArrayList<PhoneAddress>();
			receivers.add(new PhoneAddress(bean.receiverNumber));
			Intent service = new Intent(getApplicationContext(), FreeSmsService.class);
			Bundle b = new Bundle();
			// Each extra is keyed by the name of a SendingSmsActivity.Key constant, and the Type
			// extra carries FreeSmsService.Type.SENDSMS.
			b.putString(Key.Type.toString(), FreeSmsService.Type.SENDSMS.toString());
			b.putString(Key.CurrentAccout.toString(), account.getUuid());
			b.putString(Key.Sender.toString(), bean.sender);
			b.putParcelableArrayList(Key.Receiver.toString(), receivers);
			b.putString(Key.Body.toString(), bean.body);
			service.putExtras(b);
			startService(service);
		}
	}
	
	/**
	 * <p>返回被选择条目的位置</p>
	 * @MethodName: getSelectedPositions
	 */
	final Integer[] getSelectedPositions() {
		// An index in checkStates is the same as a list position; for example, checked flags
		// {false, true, true} give positions 1 and 2.
		List<Integer> cachedList = new ArrayList<Integer>();
		//找出所有被选择的短信
		for(int i=0;i<checkStates.size();i++){
			if(checkStates.get(i)){cachedList.add(i);}
		}
		
		Integer[] selectedItems;
		// With nothing selected, the user sees a toast and the caller gets a zero-length array
		// rather than null.
		if (cachedList.isEmpty()){
			//若是没有选择任何短信
			MailUtils.showCenteredToastWithDuration(this, "没有选择任何短信", Toast.LENGTH_SHORT);
			selectedItems = new Integer[0];
		}else {
			selectedItems = cachedList.toArray(new Integer[cachedList.size()]);
		    Arrays.sort(selectedItems, new DescIntComparator(this));
		}
		return selectedItems;
	}
	
	/**
	 * Opens the thread list for the same sender, threadKey and account, then finishes this screen.
	 */
	final void showThreadList() {
		SmsThreadActivity.start(this, searchKey, threadKey, account.getUuid());
		finish();
	}
	
	/**
	 * <p>按关键字进行搜索</p>
	 * @param searchKeyWord
	 * @MethodName: search
	 */
	@Override
	protected Cursor search(String searchKeyWord) {
		// queryMessages wraps the keyword as %keyword% and matches it against the message body
		// only.
		return dataSource.queryMessages(searchKey, addressee, searchKeyWord);
	}
	
	/**
	 * <p>删除会话/短信一条</p>
	 * @MethodName: deleteItems
	 */
	@Override
	protected void deleteItems(Integer[] data) {
		// A null array is treated as an empty selection.
		int len = data != null? data.length:0;
		// Creates the DAO if it does not exist yet, so deletion does not depend on initDataSource
		// having run.
		if(dataSource == null) dataSource = new SmsDaoImpl(getApplicationContext());
		// One database handle serves every delete below and is closed afterwards; the DAO delete
		// methods do not close it themselves.
		SQLiteDatabase db = dataSource.getDatabase();
		// Unless every row is checked, rows are deleted one id at a time; passing a null receiver
		// makes deleteMessage delete by _id.
		if(!allChecked()) {
			//如果是少量的多选删除，则使用正常删除
			//如果是大量的多选删除，则使用批量删除
			if(len > 10) db.beginTransaction();
			for (int i = len - 1; i >= 0; i--) {
				// If the progress dialog was dismissed, the loop stops; the transaction is still
				// marked successful, so rows already deleted stay deleted.
				if(dialogDismissed) break;
				int selectItemPosition = data[i];
				// The list position is mapped to its row _id through the adapter before the row is
				// deleted.
				long itemId = adapter.getItemId(selectItemPosition);
				dataSource.deleteMessage((int)itemId,searchKey,null, db);
			}
			if(len > 10) {
				db.setTransactionSuccessful();//提交批量删除事务  
				db.endTransaction();
			}
		}else{
			// With every row checked, msgId -1 and a non-empty addressee send deleteMessage to
			// deleteThread, which removes all sender-to-receiver rows in one statement.
			dataSource.deleteMessage(-1,searchKey,addressee, db);
		}
		db.close();
		super.deleteItems(data);
	}

	@Override
	protected void initFormats() {
		// Normal mode shows the edit and search buttons; loadEditList swaps them for cancel and
		// delete.
		navigationBar.clearRightButtons();
		navigationBar.addRightButton(new EditActionItem(this));
	    navigationBar.addRightButton(new SearchActionItem(this));
		
		prepareChecks();
	}
	
	/**
	 * <p>删除按钮</p>
	 * @MethodName: loadEditList
	 */
	@Override
	protected void loadEditList() {
		navigationBar.clearRightButtons();
		navigationBar.addRightButton(new CancelActionItem(this));
		navigationBar.addRightButton(new DeleteActionItem(this));
	}
	
	/**
	 * <p>初始化data source</p>
	 * @MethodName: initDataSource
	 */
	@Override
	protected void initDataSource() {
		// dataSource is not created in this method, so it must be ready before the query below
		// runs.
		super.initDataSource();
		navigationBar = (NavigationActionBar)findViewById(ResourceIds.navigation_bar);
		navigationBar.setNavText("发送记录");
		
		searchKey = getIntent().getStringExtra("addresser");
		threadKey = getIntent().getStringExtra("uuid");
		String uuid = getIntent().getStringExtra("currentUuid");
		this.account = com.melletix.k9.Preferences.getPreferences(this).getAccount(uuid);
		addressee = getIntent().getStringExtra("addressee");
		cursor = dataSource.queryMessages(searchKey, addressee, null);
		adapter = new HistoryCursorAdapter(this, this, cursor);
		setListAdapter(adapter);
		prepareChecks();
		ListView lv = getListView();
		lv.setOnItemLongClickListener(this);
		lv.setOnItemClickListener(this);
		navigationBar.getBackBtn().setOnClickListener(new HeaderClickListener(this));
	}
	
	/**
	 * <p>更新</p>
	 * @MethodName: requery
	 */
	@Override
	protected void requery() {
		super.requery();
		// An empty list sends the user back to the thread list; the change broadcast goes out in
		// either case.
		if (adapter.getCount() <= 0) {
			showThreadList();
		} else adapter.notifyDataSetChanged();
		Intent intent = new Intent("com.cyrovio.mailapp.sms_changed");
		sendBroadcast(intent);
	}
	
	@Override
	protected void onSearchCleared() {
		super.onSearchCleared();
		// A null keyword becomes "%%" in queryMessages, which restores the full list; changeCursor
		// closes the old cursor, and its wrapper then closes that cursor's database.
		cursor = dataSource.queryMessages(searchKey, addressee, null);
		((HistoryCursorAdapter) adapter).changeCursor(cursor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Outside select mode a tap does nothing.
		if (selectMode){
			boolean oldstate = checkStates.get(position);
			checkStates.set(position, !oldstate);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long-press is ignored in select mode; both paths return false.
		if(selectMode) return false;
		// Loads the row by its _id so the menu listener receives the whole message; the menu
		// offers resend, forward and delete, in that order.
		SMSHistoryItemBean bean = dataSource.getMessage(id);
		ArrayList<String> contents = new ArrayList<String>();
		contents.add("再次发送");
		contents.add("转发");
		contents.add("删除");
		CloudDialogs.createChooseDialog(this, "选择操作", true, 
				contents, new HistoryItemMenuListener(this, bean, position));
		return false;
	}
}
