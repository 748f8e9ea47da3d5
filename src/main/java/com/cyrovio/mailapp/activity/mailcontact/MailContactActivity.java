/*
 * Hosts the contact list screen and routes every user action on it. The screen is built in
 * createContentView, then onActivityCreated picks the account, registers the modify receiver and
 * loads contacts with LoadContactsTask. Taps on the bottom bar, the batch bar, the context menu
 * and list rows lead to mail compose, SMS, conversation, edit, delete or group assignment. These
 * paths share the adapter's items and their selected flags, selectedCount and leftCheckBoxVisible,
 * which marks batch mode. onDestroyView undoes the overlay window and the receiver registration,
 * so it relies on onActivityCreated having run first.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LocalContactImportActivity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.ContactSideBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.helper.ContactItem;
import com.melletix.k9.mail.Address;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the bottom bar and batch bar buttons, and onClick tells them
 * apart by view or id.
 */
public class MailContactActivity extends AbsMailContactActivity implements
		View.OnClickListener {

	protected ListView listView = null;

	/**
	 * Holds the overlay window that initCurrentCharOverlay adds. onDestroyView needs it again to
	 * remove that overlay.
	 */
	protected WindowManager windowManager;

	protected Handler handler;
	protected ContactSideBar sideBar;
	protected List<ContactListItem> contactItems;
	protected TextView currentCharView;
	protected HideListViewRunnable currentCharHider;
	protected ContactBottomActionBar bottomActionBar;
	protected TextView emptyTipsView;

	/**
	 * Search bar that showSearchView and hideSearchView swap with the navigation bar.
	 */
	View searchView;

	View searchViewTips;

	TextView searchViewTipsText;

	EditText searchEdit;

	ImageButton searchCancelBtn;

	protected View batchBarView;
	protected Button sendMessageBtn;
	protected Button sendMailBtn;
	protected ImageView batchMoreBtn;
	protected View moreBar;
	protected TextView deleteTv;
	protected TextView addToGroupTv;

	/**
	 * Registered in onActivityCreated and unregistered in onDestroyView without a null check, so
	 * it must exist by teardown.
	 */
	protected ContactModifyReceiver contactReceiver;
	/**
	 * Only the first load is kept here. Later refreshes start new tasks that are not stored.
	 */
	LoadContactsTask loadTask;

	/**
	 * Kept in step by onContactItemBound, which adds or subtracts one per tap, and by selectAll,
	 * which recounts.
	 */
	protected int selectedCount = 0;

	/**
	 * Skips IDs that are missing from the layout, so optional buttons cause no error.
	 */
	private void bindClickListener(View v, int resourceID) {
		View button = v.findViewById(resourceID);
		if (button != null) {
			button.setOnClickListener(this);
		}
	}

	/**
	 * For a single contact, pre-checks the groups it already has: first from its summary, then
	 * from contactSelector if that list is null or empty. In multi-select the list stays empty, so
	 * no group starts checked. With multiSelect false, contacts must hold at least one element.
	 */
	void showGroupChooserDialog(ContactSummary[] contacts,
			boolean multiSelect) {

		ArrayList<Long> groupIds = new ArrayList<Long>();
		if (!multiSelect) {
			groupIds = contacts[0].getLinkManGroupIdList();
			if (groupIds == null || groupIds.isEmpty())
				groupIds = contactSelector.getGroupIds(contacts[0]);
		}

		Dialog dialog = new Dialog(activity, R.style.myDialog);
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View layout = layoutInflater.inflate(
				R.layout.contact_edit_choosegroup, null);
		View groupTitleV = layout
				.findViewById(R.id.contact_edit_group_title_view);
		groupTitleV.setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) layout
				.findViewById(R.id.contact_edit_group_title);

		Button okBtn = (Button) layout.findViewById(R.id.dialog_ok_btn);
		Button cancelBtn = (Button) layout.findViewById(R.id.dialog_cancel_btn);
		ListView groupLv = (ListView) layout
				.findViewById(R.id.contact_edit_group_lv);
		ContactGroupAdapter groupAdapter = new ContactGroupAdapter(activity,
				groupIds, groups);
		groupLv.setAdapter(groupAdapter);
		groupAdapter.setDisplaySelectedOnly(false);

		groupLv.setOnItemClickListener(new GroupCheckItemClickListener(this,
				groupAdapter));

		// The OK listener gets the dialog, the adapter and the contacts, so it reads the checked
		// groups and dismisses the dialog itself.
		okBtn.setOnClickListener(new AddToGroupClickListener(this, dialog,
				groupAdapter, contacts));
		cancelBtn.setOnClickListener(new AddToGroupCancelClickListener(this, dialog));
		dialog.setContentView(layout);

		// A tap outside the dialog does not close it, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Any exception from the service lookup or the call is swallowed, so a failure just leaves the
	 * keyboard hidden.
	 */
	void showSoftInput(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * With no focused view, getCurrentFocus returns null; the exception that follows is caught, so
	 * the call does nothing.
	 */
	final void hideSoftInput() {
		try {
			InputMethodManager imm = ((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity must be set before the init calls, because each one uses it for inflating,
		// system services or adapters.
		activity = getActivity();
		
		this.inflater = activity.getLayoutInflater();
		View rootView = inflater.inflate(R.layout.mailcontact_list, container,
				false);
		// 初始化界面各个元素
		initBaseViews(rootView);
		initNavigationBar(rootView);

		initBottomBar(rootView);
		initContactList(rootView);
		return rootView;
	}

	@Override
	public void switchGroup(long groupId) {
		super.switchGroup(groupId);
	}

	/**
	 * Adds the edit and search buttons, makes the title open the group popup, and wires the search
	 * field and its cancel button.
	 */
	protected void initNavigationBar(View view) {
		navigationBar.addRightButton(new MailContactTitleView(this, activity,
				R.drawable.navigation_bar_edit_btn));
		navigationBar.addRightButton(new SearchAddrDialog(this, activity,
				R.drawable.navigation_bar_search_btn));

		navigationBar.setBackMode(false);
		navigationBar.setNavText("所有联系人");

		navigationBar.showDropIcon();

		navigationBar.getNavTextView().setOnClickListener(new PopupToggleListener(this));
		searchView = view.findViewById(R.id.search_view);
		searchViewTips = view.findViewById(R.id.search_view_tips);
		searchViewTipsText = (TextView) view
				.findViewById(R.id.search_view_tips_txt);
		searchViewTipsText.setText("搜索联系人");
		searchEdit = (EditText) view.findViewById(R.id.search_edittext);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchCancelBtn = (ImageButton) view.findViewById(R.id.search_cancel_btn);
		searchCancelBtn.setOnClickListener(new ClickListener(this));
	}

	@Override
	protected void onContactItemBound(View convertView, ContactListItem contactItem) {
		// Called when the row (in checkbox mode) or its checkbox is tapped; binding a row only shows
		// isSelected(). Each tap flips the selection, the counter follows it, selectAll recounts.
		if (contactItem.toggleSelected()) {
			selectedCount++;
		} else {
			selectedCount--;
		}
		// The row's ViewHolder is taken from the view tag, and its checkbox is set from the item's
		// flag after the toggle.
		ViewHolder vh = (ViewHolder) convertView.getTag();
		vh.selectCheckBox.setChecked(contactItem.selected);

	}

	/**
	 * The address pairs the contact's primary email with its name. The current account's email is
	 * the sender.
	 */
	protected void openConversation(ContactSummary contact) {
		String senderEmail = account.getEmail();
		String name = contact.getLinkManName();
		String mail = contact.getPrimaryEmail();
		Address tmpAddr = new Address(mail, name);
		MessageConversation.startConversationWithAddress(activity, name, senderEmail,
				tmpAddr);
	}

	/**
	 * Must be called before onActivityCreated. accountUuid decides which account is loaded, and
	 * currentGroupId is passed to the first LoadContactsTask.
	 */
	public void setAccountParams(String accountUuid, long groupId,
			boolean fromOther) {
		this.accountUuid = accountUuid;
		this.showInitials = fromOther;
		this.currentGroupId = groupId;
	}

	/**
	 * Recounts instead of adjusting. With 5 items, selecting all gives 5 and deselecting gives 0.
	 * notifyDataSetChanged redraws the checkboxes.
	 */
	protected void selectAll(boolean selected) {
		selectedCount = 0;
		for (ContactListItem contactItem : ((ContactListAdapter) contactAdapter).items) {
			contactItem.setSelected(selected);
			selectedCount += (selected ? 1 : 0);
		}
		contactAdapter.notifyDataSetChanged();
	}

	protected void sendSms(ContactSummary[] contacts) {
		// The sender is the account from findReadyAccount189, or the default account's email if
		// there is none. It is then checked against the current account's email.
		Account account189 = AccountHelper.findReadyAccount189();
		String senderAddress = null;

		if (account189 != null) {
			senderAddress = account189.getEmail();
		} else {
			senderAddress = Preferences.getPreferences(activity)
					.getDefaultAccount().getEmail();
		}

		String email189 = account.getEmail();
		if (MailUtils.isMobileAccount(activity, senderAddress,
				email189)) {
			// 如果是手机账号能够发免费短信,则进入写短信页面
			ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();

			for (ContactSummary contact : contacts) {
				String phoneNum = contact.getPrimaryPhoneNum();
				phoneNum = MailUtils.normalizePhoneNumber(phoneNum);
				// A number counts only if it is non-empty after normalizing and parses as a long.
				// For example "12ab", or more than 19 digits, throws NumberFormatException and
				// that contact is skipped.
				if (!TextUtils.isEmpty(phoneNum)) {
					try {
						Long.parseLong(phoneNum);
						phones.add(new PhoneAddress(phoneNum, contact
								.getLinkManName()));
					} catch (NumberFormatException nfe) {
						continue;
					}
				}
			}

			// phones is never null here, so only the size check matters.
			if (phones != null && phones.size() != 0) {
				SendingSmsActivity.startComposeWithPhones(activity, account,
						phones);
				return;
			}

			// Selected contacts with no usable number get a toast. Only an empty contacts array
			// falls through and opens the SMS composer with no recipients.
			if (contacts.length != 0) {
				Toast.makeText(activity, "您选择的联系人没有手机号码！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			SendingSmsActivity.startComposeWithPhones(activity, account, phones);
		} else {
			// Shows a toast saying free SMS is not available for this account.
			synchronized (activity) {
				MailUtils.showCenteredToast(null, activity,
						getString(R.string.free_sms_tips),
						Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	protected boolean isContactVisible(ContactGroup group) {
		boolean isVisible = true;
		contactItems = ((ContactListAdapter) contactAdapter).items;

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		if (group != null) {
			navigationBar.setNavText(group.getLinkManGroupName());
		}

		// The empty text depends on the view: one message for all contacts, another for an empty
		// group.
		if (contactAdapter.getCount() <= 0) {
			emptyTipsView.setVisibility(View.VISIBLE);
			emptyTipsView.setText("您还没添加联系人喔，赶紧添加吧！");

			// -1 表示所有联系人
			if (currentGroupId != -1L) {
				emptyTipsView.setText("联系人组没有任何联系人");
			}
		} else {
			emptyTipsView.setVisibility(View.GONE);
		}

		return isVisible;
	}

	protected void initContactList(View rootView) {
		emptyTipsView = (TextView) rootView.findViewById(R.id.tips_for_null);
		// itemLayoutId is set before the adapter is built so that rows inflate the right layout.
		itemLayoutId = R.layout.mailcontact_list_item;
		listView = (ListView) rootView.findViewById(R.id.contact_summary_list);
		contactAdapter = new ContactListAdapter(this, -1L, activity);
		listView.setAdapter(contactAdapter);

		listView.setOnItemClickListener(new MailContactItemClickListener(this));
		// The overlay must exist before sideBar.setTextView, or the side bar would get a null
		// letter view.
		initCurrentCharOverlay();

		sideBar = (ContactSideBar) rootView.findViewById(R.id.contact_sideBar);
		sideBar.setListView(listView);
		sideBar.setTextView(currentCharView);
		listView.setOnItemLongClickListener(new MailContactItemLongClickListener(this));
	}

	/**
	 * Opens the editor for an existing contact by its ID. false is passed for the editor's last
	 * flag.
	 */
	protected void editContact(ContactSummary contact) {
		MailContactEditActivity.start(
				activity,
				accountUuid,
				contact.getLinkManID(), false);
	}

	protected void composeMail(ContactSummary[] contacts) {
		// Contacts with an empty primary email are left out. For 3 contacts where one has no
		// email, the composer opens with 2 recipients. If none are left, it opens with an empty
		// list.
		ArrayList<ContactItem> toInfos = new ArrayList<ContactItem>();

		for (ContactSummary contact : contacts) {
			String name = contact.getLinkManName();
			String mail = contact.getPrimaryEmail();
			ArrayList<String> ms = new ArrayList<String>(1);
			ms.add(mail);
			ContactItem toInfo = new ContactItem(name, ms);
			if (!TextUtils.isEmpty(mail)) {
				toInfos.add(toInfo);
			}
		}

		MessageCompose.startCompose(this.activity, account,
				toInfos);
	}

	/**
	 * The three labelled buttons (backup/import, new, refresh) and every batch-bar and more-bar
	 * view report to onClick here.
	 */
	protected void initBottomBar(View view) {
		bottomActionBar = (ContactBottomActionBar) view
				.findViewById(R.id.contact_bottom_bar);
		bottomActionBar.setFirstText("备份", true);
		bindClickListener(view, R.id.contact_bottom_btn_first);
		bottomActionBar.setSecondText("新建", true);
		bindClickListener(view, R.id.contact_bottom_btn_second);
		bottomActionBar.setThirdText("刷新", true);
		bindClickListener(view, R.id.contact_bottom_btn_third);

		batchBarView = view.findViewById(R.id.contact_botttom_batch_bar_view);
		sendMessageBtn = (Button) view.findViewById(R.id.contact_bottom_send_message);
		sendMessageBtn.setOnClickListener(this);
		sendMailBtn = (Button) view.findViewById(R.id.contact_bottom_send_mail);
		sendMailBtn.setOnClickListener(this);
		batchMoreBtn = (ImageView) view.findViewById(R.id.batch_more);
		batchMoreBtn.setOnClickListener(this);
		moreBar = view.findViewById(R.id.contact_list_more_bottom);
		moreBar.setOnClickListener(this);
		deleteTv = (TextView) view.findViewById(R.id.more_delete_tv);
		deleteTv.setOnClickListener(this);
		addToGroupTv = (TextView) view.findViewById(R.id.more_add_to_group_tv);
		addToGroupTv.setOnClickListener(this);
	}

	/**
	 * A null or empty selection only shows a toast. Otherwise the confirm dialog hands the
	 * contacts to ContactsDeleteListener.
	 */
	protected void confirmDelete(ContactSummary[] contacts) {
		if (contacts == null || contacts.length == 0) {
			Toast.makeText(activity, "没有选择任何联系人", Toast.LENGTH_SHORT).show();
			return;
		}

		CloudDialogs.createMultiDialog(activity, "确定删除联系人?", "选择确定删除勾选的联系人，选择取消则取消操作", "确定",
				"取消", new ContactsDeleteListener(this, contacts));
	}

	/**
	 * Turns contacts into their IDs. When there is no active network, it shows a toast and deletes
	 * nothing.
	 */
	protected void deleteContacts(ContactSummary[] contacts) {
		List<Long> contactIds = new ArrayList<Long>();

		for (ContactSummary contact : contacts) {
			contactIds.add(contact.getLinkManID());
		}

		if (NetworkReporter.getActiveNetworkInfo2(activity) == null) {
			Toast.makeText(activity, getString(R.string.app_network_unconnect),
					Toast.LENGTH_SHORT).show();
		} else {
			// Runs on the same single executor as LoadContactsTask.
			new DeleteContactsTask(getTaskRegistry(), activity, contactIds,
					account).executeOnExecutor(
					((Mail189App) K9.app)
							.getSingleExecutor());

		}
	}

	/**
	 * Listens for the "com.contact.modify" broadcast. Calling it twice would replace
	 * contactReceiver and leave the first receiver registered.
	 */
	public void registerContactReceiver() {
		contactReceiver = new ContactModifyReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.contact.modify");
		activity.registerReceiver(contactReceiver, filter);
	}

	/**
	 * Returns false when it used the back press to leave batch mode, clearing selections and
	 * closing the more bar. Returns true so the caller handles back as usual, including once the
	 * screen is destroyed.
	 */
	public boolean onBackPressed() {
		if (!destroyed) {
			if (leftCheckBoxVisible) {
				leftCheckBoxVisible = false;
				hideBatchBar();

				selectAll(false);
				if (moreBar.getVisibility() == View.VISIBLE) {
					moreBar.setVisibility(View.GONE);
				}
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Puts a letter bubble in its own window for the side bar. It is not focusable or touchable,
	 * so it never takes taps from the list, and it stays invisible until the side bar shows it.
	 */
	protected void initCurrentCharOverlay() {
		handler = new Handler();
		currentCharHider = new HideListViewRunnable(this);

		LayoutInflater inflater = LayoutInflater.from(activity);
		currentCharView = (TextView) inflater.inflate(
				R.layout.mailcontact_current_char, null);
		currentCharView.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// "window" is the value of Context.WINDOW_SERVICE.
		windowManager = (WindowManager) activity.getSystemService("window");
		windowManager.addView(currentCharView, lp);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Picks the account in the order set by setAccountParams. The receiver is registered
		// before the load starts, so changes made during the load are still heard.
		alreadyUsed = hasAlreadyUsed();
		BaseActivity baseActivity = (BaseActivity) activity;
		if (!TextUtils.isEmpty(accountUuid)) {
			account = Preferences.getPreferences(
					baseActivity.getApplicationContext()).getAccount(accountUuid);
		} else {
			account = AccountHelper.find189Account();

			if (account == null) {
				account = Preferences.getPreferences(
						baseActivity.getApplicationContext()).getDefaultAccount();
			}
		}

		URI uri = null;
		try {
			// Account resolution order is the account named by accountUuid, then the 189 account,
			// then the default account. The store URI is parsed only to recover a
			// password for the avatar loader.
			uri = new URI(account 
					.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// The password stays empty if the store URI cannot be parsed.
		String password = "";
		if (uri != null) {
			String authString = uri.getUserInfo();
			// The user info is split on ":" and the third field is URL-decoded as the password.
			// For example "x:y:a%20b" gives "a b". If UTF-8 is unsupported, the raw field is used.
			String[] str = authString.split(":");
			try {
				password = URLDecoder.decode(str[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				password = str[2];
			}
		}
		imageLoader = new AvatarLoader();
		imageLoader.init(account.getEmail(), password, ((Mail189App) K9.app)
				.getDualExecutor());

		registerContactReceiver();
		// currentGroupId comes from setAccountParams, so the first load shows the requested group.
		loadTask = new LoadContactsTask(this,
				getTaskRegistry(), currentGroupId);
		loadTask.executeOnExecutor(
				((Mail189App) K9.app)
						.getSingleExecutor());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回成功且当前为所有联系人时,重新加载所有联系人
		if (resultCode == Activity.RESULT_OK) {
			if (currentGroupId == -1L) {
				multiSelect = true;
				new LoadContactsTask(this,
						getTaskRegistry(), currentGroupId)
						.executeOnExecutor(((Mail189App) K9.app)
								.getSingleExecutor());
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The two send buttons are matched by view reference and the rest by id. Each action first
		// collects selected contacts while holding the lock on the adapter's items list.
		if (view == sendMessageBtn) {
			List<ContactSummary> selectedContacts = new ArrayList<ContactSummary>();
			synchronized (((ContactListAdapter) contactAdapter).items) {
				for (ContactListItem contactItem : ((ContactListAdapter) contactAdapter).items) {
					if (contactItem.isSelected()) {
						selectedContacts.add(contactItem.getContact());
					}
				}
			}
			sendSms(selectedContacts.toArray(EMPTY_ITEMS));

		} else if (view == sendMailBtn) {
			List<ContactSummary> selectedContacts = new ArrayList<ContactSummary>();
			synchronized (((ContactListAdapter) contactAdapter).items) {
				for (ContactListItem contactItem : ((ContactListAdapter) contactAdapter).items) {
					if (contactItem.isSelected()) {
						selectedContacts.add(contactItem.getContact());
					}
				}
			}
			composeMail(selectedContacts.toArray(EMPTY_ITEMS));
		} else if (id == R.id.contact_bottom_btn_first) {
			// Records an analytics event for each button.
			MobclickAgent.onEvent(activity, "AttaBackup");
			Intent intent = new Intent(activity,
					LocalContactImportActivity.class);
			intent.putExtra("account", account.getUuid());
			// Request code 0. onActivityResult reloads the list when the import returns RESULT_OK.
			activity.startActivityForResult(intent, 0);
		} else if (id == R.id.contact_bottom_btn_second) {
			MobclickAgent.onEvent(activity, "AddAddr");
			MailContactEditActivity.startNew(activity, account.getUuid());
		} else if (id == R.id.contact_bottom_btn_third) {
			MobclickAgent.onEvent(activity, "ReFleshAddr");
			// Refresh needs a network. Without one it only shows a toast.
			if (NetworkReporter.getActiveNetworkInfo2(activity) == null) {
				Toast.makeText(activity,
						getString(R.string.app_network_unconnect),
						Toast.LENGTH_SHORT).show();
			} else {
				multiSelect = true;
				new LoadContactsTask(this,
						getTaskRegistry(), currentGroupId).executeOnExecutor(
						((Mail189App) K9.app)
								.getSingleExecutor());
			}
		} else if (id == R.id.batch_more) {
			moreBar.setVisibility(View.VISIBLE);
		} else if (id == R.id.contact_list_more_bottom) {
			moreBar.setVisibility(View.GONE);
		} else if (id == R.id.more_delete_tv) {
			moreBar.setVisibility(View.GONE);
			List<ContactSummary> selectedContacts = new ArrayList<ContactSummary>();
			synchronized (((ContactListAdapter) contactAdapter).items) {
				for (ContactListItem contactItem : ((ContactListAdapter) contactAdapter).items) {
					if (contactItem.isSelected()) {
						selectedContacts.add(contactItem.getContact());
					}
				}
			}
			confirmDelete(selectedContacts.toArray(EMPTY_ITEMS));
		} else if (id == R.id.more_add_to_group_tv) {
			moreBar.setVisibility(View.GONE);
			List<ContactSummary> selectedContacts = new ArrayList<ContactSummary>();
			synchronized (((ContactListAdapter) contactAdapter).items) {
				for (ContactListItem contactItem : ((ContactListAdapter) contactAdapter).items) {
					if (contactItem.isSelected()) {
						selectedContacts.add(contactItem.getContact());
					}
				}
			}
			// Checked here because showGroupChooserDialog does not handle an empty array.
			if (selectedContacts.size() == 0) {
				Toast.makeText(activity, "没有选择任何联系人", Toast.LENGTH_SHORT)
						.show();
			} else {
				showGroupChooserDialog(
						selectedContacts.toArray(new ContactSummary[0]), true);
			}

		}
	}

	/**
	 * info.position maps to the adapter item under the long-pressed row. Each menu id runs the
	 * matching single-contact action, and the result of super is returned whichever branch ran.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		ContactListItem contactItem = (ContactListItem) contactAdapter.getItem(info.position);
		ContactSummary contact = contactItem.getContact();

		int id = item.getItemId();
		if (id == R.id.context_compose) {
			composeMail(new ContactSummary[] { contact });
		} else if (id == R.id.context_sms) {
			sendSms(new ContactSummary[] { contact });
		} else if (id == R.id.context_conversation) {
			// A conversation needs an account for the sender address, so nothing happens without
			// one.
			if (account != null) {
				openConversation(contact);
			}
		} else if (id == R.id.context_addTo_group) {
			showGroupChooserDialog(new ContactSummary[] { contact }, false);
		} else if (id == R.id.context_edit) {
			editContact(contact);
		} else if (id == R.id.context_delete) {
			confirmDelete(new ContactSummary[] { contact });
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		ContactListItem contactItem = (ContactListItem) contactAdapter.getItem(info.position);
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.contact_list_context, menu);
		ContactSummary contact = contactItem.getContact();
		menu.setHeaderTitle(contact.getLinkManName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (currentCharView != null) {
			windowManager.removeView(currentCharView);
		}
		activity.unregisterReceiver(contactReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Acts only if the batch bar is not yet shown. The normal bar slides down by its own height
	 * over 300 ms while the batch bar slides up from that offset.
	 */
	protected void showBatchBar() {
		if (batchBarView.getVisibility() != View.VISIBLE) {
			bottomActionBar.setVisibility(View.GONE);
			Animation animation2 = new TranslateAnimation(0, 0, 0,
					bottomActionBar.getHeight());
			animation2.setDuration(300);
			bottomActionBar.startAnimation(animation2);

			batchBarView.setVisibility(View.VISIBLE);
			animation2 = new TranslateAnimation(0, 0,
					bottomActionBar.getHeight(), 0);
			animation2.setDuration(300);
			batchBarView.setAnimation(animation2);
		}
	}

	/**
	 * The reverse of showBatchBar, guarded so that a bar already gone is not animated again.
	 */
	protected void hideBatchBar() {
		if (batchBarView.getVisibility() != View.GONE) {
			batchBarView.setVisibility(View.GONE);
			Animation animation2 = new TranslateAnimation(0, 0, 0,
					batchBarView.getHeight());
			animation2.setDuration(300);
			batchBarView.startAnimation(animation2);

			bottomActionBar.setVisibility(View.VISIBLE);
			animation2 = new TranslateAnimation(0, 0,
					batchBarView.getHeight(), 0);
			animation2.setDuration(300);
			bottomActionBar.setAnimation(animation2);
		}
	}

	/**
	 * Entering batch mode only shows checkboxes. Leaving it also clears every selection.
	 * notifyDataSetChanged redraws rows in both cases.
	 */
	public void toggleBatchMode() {
		// 如果当前是不可多选模式,进入多选模式
		if (leftCheckBoxVisible == false) {
			showBatchBar();
			leftCheckBoxVisible = true;
		}

		// 如果当前是多选模式,退出多选模式并取消所有选择
		else {
			hideBatchBar();
			selectAll(false);
			leftCheckBoxVisible = false;
		}
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * The navigation bar is hidden at once while its disappear animation plays, and
	 * ShowAnimationListener reacts to that animation's events.
	 */
	public void showSearchView() {
		searchView.setVisibility(View.VISIBLE);
		Animation searchViewAnn = AnimationUtils.loadAnimation(
				activity, R.anim.searchview_appear);
		searchView.startAnimation(searchViewAnn);

		navigationBar.setVisibility(View.GONE);
		Animation navigationViewAnn = AnimationUtils
				.loadAnimation(activity,
						R.anim.navigationview_disappear);
		navigationViewAnn.setAnimationListener(new ShowAnimationListener(this));
		navigationBar.startAnimation(navigationViewAnn);

	}

	/**
	 * The reverse of showSearchView, with HideAnimationListener attached to the navigation bar's
	 * appear animation.
	 */
	public void hideSearchView() {
		searchView.setVisibility(View.GONE);
		Animation searchViewAnn = AnimationUtils.loadAnimation(
				activity, R.anim.searchview_disappear);
		searchView.startAnimation(searchViewAnn);

		navigationBar.setVisibility(View.VISIBLE);
		Animation navigationViewAnn = AnimationUtils.loadAnimation(
				activity, R.anim.navigationview_appear);
		navigationViewAnn
				.setAnimationListener(new HideAnimationListener(this));
		navigationBar.startAnimation(navigationViewAnn);
	}

}
