/*
 * Shows one contact's details for an account. The account uuid and contact id come from intent
 * extras, or from saved state when the uuid is missing. initData starts a ContactDetailLoadTask on
 * the app's single executor, and its results are shown through bindContact. onClick routes the
 * bottom-bar, navigation, delete and group taps to mail compose, SMS compose, the conversation
 * view, the delete confirmation or the group dialog. Returning from another screen with request
 * code 20 reloads the contact, and a "com.contact.delete" result closes this screen. The avatar
 * loader lives from initData until onDestroy.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.AvatarLoader;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StyleRes;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.helper.ContactItem;
import com.melletix.k9.mail.Address;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MailContactDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * accountId
	 */
	String accountUuid;
	/**
	 * 联系人ID
	 */
	long contactId;
	/**
	 * 帐号
	 */
	Account account;
	/**
	 * 联系人对象
	 */
	Contact contactInfo;
	/**
	 * 删除按钮
	 */
	private Button deleteButton;
	/**
	 * 联系人姓名
	 */
	private TextView nameView;
	/**
	 * 联系人邮箱
	 */
	private TextView emailView;
	/**
	 * 分组名称
	 */
	private TextView groupView;
	/**
	 * 手机号码
	 */
	private TextView mobileView;
	/**
	 * 公司名称
	 */
	private TextView companyView;
	/**
	 * 公司电话
	 */
	private TextView companyPhoneView;
	/**
	 * 备注说明
	 */
	private TextView remarkView;
	/**
	 * 自定义的标题栏
	 */
	NavigationActionBar navigationBar;
	/**
	 * 底部按钮栏组件
	 */
	private ContactBottomActionBar bottomActionBar;
	/**
	 * 存放上下文环境的Context引用
	 */
	Context context;
	/**
	 * 用于显示联系人头像
	 */
	ImageView headPic;
	/**
	 * 操作联系人的帮助类
	 */
	ContactManager contactHelper = null;
	/**
	 * 分组名称
	 */
	String groupKey = null;
	/**
	 * 联系人分组列表
	 */
	List<ContactGroup> groups = null;
	/**
	 * 分组Id列表
	 */
	ArrayList<Long> groupIds = null;
	/**
	 * 头像加载器
	 **/
	private com.cyrovio.mailapp.avatar.AvatarLoader avatarCache = null;
	
	/**
	 * 弹出Toast，显示提示信息
	 */
	private Toast toast;
	/**
	 * 加载等待对话框
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 删除联系人时的确认对话框
	 */
	private AlertDialog.Builder dialogBuilder;
	
	/**
	 * 弹出删除联系人的对话框
	 */
	private void showDeleteConfirm(long contactId) {
		// The positive button hands contactId to DeleteContactConfirmListener and the negative one
		// to DismissClickListener. The message reads contactInfo's name, so callers must have a
		// loaded contact, as onClick checks. The back key can cancel the dialog, but the call at
		// the end turns off cancelling by touching outside it.
		dialogBuilder = new AlertDialog.Builder(this);
		//提示消息:"您确定要删除联系人"***"么?"
		dialogBuilder.
		setTitle("温馨提示").
		setMessage("您确定要删除联系人" + "\""+ contactInfo.getLinkManName() + "\"" +"么?").
		setPositiveButton(R.string.okay_action, new DeleteContactConfirmListener(this, contactId)).
		setNegativeButton(R.string.cancel_action, new DismissClickListener(this)).
		setCancelable(true);
		dialogBuilder.show().setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 跳转联系人详情
	 */
	public static void start(Context context,String accountUuid,long contactId) {
		// The AccountUuid extra is left out when null; initData then finishes the screen unless
		// saved state supplies a uuid. ContactId is always put.
		Intent intent = new Intent(context,MailContactDetailActivity.class);
		if (null != accountUuid) {
			intent.putExtra("AccountUuid",accountUuid);
		}
		intent.putExtra("ContactId",contactId);
		context.startActivity(intent);
	}
	
	void showToast(String msg, int duration) {
		// A single Toast is reused, so rapid calls replace its text and duration rather than
		// stacking new toasts; it is centred again on every call.
		synchronized (this) {
			if (toast != null) {
				toast.setText(msg);
				toast.setDuration(duration);
			} else {
				toast = Toast.makeText(context, msg, duration);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/**
	 * 加载等待
	 */
	void showLoading(String msg,boolean flag) {
		/** 显示动画加载 **/
		loadingDialog = CloudDialogs.createProgressDialog(this, msg);
		// The dialog is rebuilt on each call, and the flag is passed to CancelDeleteTaskListener,
		// which is run when the user cancels it.
		loadingDialog.setOnCancelListener(new CancelDeleteTaskListener(this, flag));
	}
	
	/**
	 * 判断集合是否为空
	 */
	private boolean isEmptyCollection(Collection<?> collection) {
		// null counts as empty, so callers can check with this before taking element 0.
		return collection == null || collection.isEmpty();
	}

	private void initViews() {
		// The delete button and the group text both report to this activity's onClick.
		this.deleteButton = (Button)findViewById(ResourceIds.del_contact_btn);
		this.deleteButton.setOnClickListener(this);
		
		this.nameView = (TextView)findViewById(ResourceIds.contact_name);
		this.emailView = (TextView)findViewById(ResourceIds.contact_email);
		this.groupView = (TextView)findViewById(ResourceIds.contact_group_tv);
		this.groupView.setOnClickListener(this);
		this.mobileView = (TextView)findViewById(ResourceIds.contact_mobile_tv);
		this.companyView = (TextView)findViewById(ResourceIds.contact_company_tv);
		this.companyPhoneView = (TextView)findViewById(ResourceIds.contact_companyphone_tv);
		this.remarkView = (TextView)findViewById(ResourceIds.contact_remark_tv);
		
		this.headPic = (ImageView)findViewById(ResourceIds.contact_head_pic);

		
		//自定义标题栏
		navigationBar = (NavigationActionBar)findViewById(ResourceIds.navigation_bar);
		// The only right-hand navigation button is an EditContactDialog built with the activity
		// and its context.
		navigationBar.addRightButton(new EditContactDialog(
				MailContactDetailActivity.this,
				context,
				DrawableIds.navigation_bar_compose_btn));
		// Back-button clicks go through onClick like every other button on this screen.
		navigationBar.getBackBtn().setOnClickListener(this);
		navigationBar.setBackMode(true);
		navigationBar.setNavText("联系人");
		
		//底部操作栏
		bottomActionBar = (ContactBottomActionBar)findViewById(ResourceIds.contact_bottom_bar);
		// The three bottom buttons are the conversation list, SMS and mail compose; onClick tells
		// them apart by view id.
		bottomActionBar.setFirstText("往来信件", true);
		bottomActionBar.getFirstBtn().setOnClickListener(this);
		bottomActionBar.setSecondText("发短信", BaseXmlParser.getSmsIconRes());
		bottomActionBar.getSecondBtn().setOnClickListener(this);
		bottomActionBar.setThirdText("写邮件", true);
		bottomActionBar.getThirdBtn().setOnClickListener(this);
	}

	private void initData(Bundle savedInstanceState){
		// A missing ContactId extra gives -1. When the uuid is absent but saved state exists,
		// onRestoreInstanceState is called by hand, which overwrites both accountUuid and
		// contactId.
		Intent intent = getIntent();
		accountUuid = intent.getStringExtra("AccountUuid");
		contactId = intent.getLongExtra("ContactId", -1L);
		if(null == accountUuid && null != savedInstanceState){
			onRestoreInstanceState(savedInstanceState);
		}
		if (null != accountUuid) {
			account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
		}else{
			// finish does not return; account stays null, so the check below stops the method.
			finish();
		}
		
		if (null == account) {
			finish();
			return;
		}
		
		URI uri = null;
		// A URI parse failure leaves uri null and userName "", which is what the avatar loader
		// then receives.
		try {
			uri = new URI(account.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		String userName = "";
		if (null != uri) {
			// The third colon-separated field of the store URI's user-info is URL-decoded as
			// UTF-8. For example "x:y:c%40d" gives "c@d". If decoding fails, the raw field is
			// kept. There must be at least three fields, or the index fails.
			String[] userInfo = uri.getUserInfo().split(":");
			String password = userInfo[2];
			try {
				password = URLDecoder.decode(password, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				password = userInfo[2];
			}
			userName = password;
		}
		avatarCache = new com.cyrovio.mailapp.avatar.AvatarLoader();
		// The avatar loader gets the account email, the value from the store URI and the app's
		// dual executor. After this, the detail load task is registered with getHelper and run on
		// the single executor for contactId, with false marking the first load.
		avatarCache.init(account.getEmail(),userName,((Mail189App) K9.app).getDualExecutor());
		//load 联系人详情
		getHelper().register(new ContactDetailLoadTask(this, false)
				.executeOnExecutor(((Mail189App) getApplicationContext())
						.getSingleExecutor(), Long.valueOf(contactId)));
	}
	
	final void dismissLoading() {
		// Safe to call before showLoading ever ran; only a dialog that is showing is dismissed.
		if(loadingDialog != null && loadingDialog.isShowing() ) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//从添加/编辑联系人页面返回时,刷新联系人详情
		if (resultCode == RESULT_OK) {
			if(data != null){
				// A delete result closes the screen before the request code is looked at, so it
				// wins over a reload.
				String action = data.getAction();
				if(action != null && action.equals("com.contact.delete")){
					//联系人删除
					finish();
					return;
				}
			}
			// Request code 20 reloads the contact with the flag true; other codes only reach
			// super.
			if (requestCode == 20) {
				// 重新查询联系人详情
				getHelper().register(new ContactDetailLoadTask(this,true).executeOnExecutor(
						((Mail189App) getApplicationContext()).getSingleExecutor(),
						Long.valueOf(contactId)));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置详情数据
	 */
	void bindContact(Contact contact,String groupName) {
		// A null contact leaves every view as it was.
		if (null != contact) {
			String name = contact.getLinkManName();
			this.nameView.setText(name);
			String email = "";
			if (!isEmptyCollection(contact.getMailAddress())) {
				// Only the first address is shown. With no address the email is "", which later
				// sends the avatar to the default image.
				email = contact.getMailAddress().get(0);
			}
			this.emailView.setText(email);
			
			// An empty groupName keeps the previous group text rather than clearing it.
			if (!TextUtils.isEmpty(groupName)) {
				this.groupView.setText(groupName);
			}
			
			String gsmNumber = "";
			if (!isEmptyCollection(contact.getGsmNumber())) {
				gsmNumber = contact.getGsmNumber().get(0);
			}
			// Like the email, only the first mobile and the first company number are shown, and ""
			// stands in when there are none.
			this.mobileView.setText(gsmNumber);
			
			this.companyView.setText(contact.getCompany());
			
			String companyPhoneNumber = "";
			if (!isEmptyCollection(contact.getCompanyPhoneNumber())) {
				companyPhoneNumber = contact.getCompanyPhoneNumber().get(0);
			}
			this.companyPhoneView.setText(companyPhoneNumber);
			
			this.remarkView.setText(contact.getDescription());
			
			//头像显示
			if(email.contains("@189.cn")){
				if(avatarCache != null) {
					avatarCache.setLoadListener(new PhotoLoadCallback(this));
					com.cyrovio.mailapp.avatar.AvatarLoader.LoadedResultCache cacheResult = avatarCache.getLoadedCache(email);
					if (cacheResult != null) {
						Bitmap bitmap = cacheResult.avatar;
						if (bitmap != null) {
							headPic.setImageBitmap(bitmap);
						} else {
							AvatarLoader.setAvatar(context,headPic, new Address(email,name));
						}
					} else {
						AvatarLoader.setAvatar(context,headPic, new Address(email,name));
						avatarCache.load(email);
					}
				}else {
					AvatarLoader.setAvatar(context,headPic, new Address(email,name));
				}
			}else{
				AvatarLoader.setAvatar(context,headPic, new Address(email,name));
			}
		}
	}
	
	/**
	 * 显示分组列表对话框
	 */
	private void showGroupDialog() {
		// Null or empty groupIds shows a toast. Non-empty ids with groups still null show nothing.
		if (groupIds != null && !groupIds.isEmpty()) {
			if (null != groups) {
				// 显示对话框
				Dialog customDialog = new Dialog(this,
						StyleRes.myDialog);
				View root = getLayoutInflater().inflate(
						LayoutRes.contact_edit_choosegroup, null);
				View titleView = root
						.findViewById(ResourceIds.contact_edit_group_title_view);
				
				TextView groupTitle = (TextView)root.findViewById(ResourceIds.contact_edit_group_title);

				Button cancelButton = (Button) root
						.findViewById(ResourceIds.dialog_cancel_btn);
				Button okButton = (Button) root.findViewById(ResourceIds.dialog_ok_btn);
				// The OK button is hidden, so the dialog only displays groups; it closes with the
				// cancel button or the back key.
				okButton.setVisibility(View.GONE);
				cancelButton
						.setOnClickListener(new DismissDialogClickListener(this, customDialog));

				ListView listView = (ListView) root.findViewById(ResourceIds.contact_edit_group_lv);
				// 自定义适配器以显示分组列表
				ContactGroupAdapter groupAdapter = new ContactGroupAdapter(this,groupIds, groups);
				listView.setAdapter(groupAdapter);
				groupAdapter.setDisplaySelectedOnly(true);
				customDialog.setContentView(root);
				customDialog.setCanceledOnTouchOutside(false);
				customDialog.setCancelable(true);
				customDialog.show();
			}
		} else {
			showToast("暂无分组信息...", Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onClick(View v) {
		// A single switch on view id handles every click registered in initViews.
		final int id = v.getId();
		if (id == ResourceIds.contact_bottom_btn_third) {
			// 写邮件操作
			if (null == contactInfo) {
				return;
			}
			// The compose screen gets one ContactItem with the contact's name and its first email,
			// or "" when it has none.
			ArrayList<ContactItem> contactItems = new ArrayList<ContactItem>();
			ArrayList<String> emails = new ArrayList<String>();
			String email = "";
			if (!isEmptyCollection(contactInfo.getMailAddress())) {
				email = contactInfo.getMailAddress().get(0);
			}
			emails.add(email);
			String name = contactInfo.getLinkManName();
			contactItems.add(new ContactItem(name, emails));
			MessageCompose.startCompose(MailContactDetailActivity.this,
					account, contactItems);
		} else if (id == ResourceIds.contact_bottom_btn_second) {
			// 发短信操作
			if (null != contactInfo) {
				String gsmNumber = "";
				// With no mobile number only a toast appears. Otherwise the first number is
				// normalized by MailUtils. If that gives an empty string, the SMS screen still
				// opens with an empty recipient list.
				if (isEmptyCollection(contactInfo.getGsmNumber())) {
					showToast("无手机号码!", Toast.LENGTH_SHORT);
				} else {
					gsmNumber = contactInfo.getGsmNumber().get(0);
					gsmNumber = MailUtils.normalizePhoneNumber(gsmNumber);
					ArrayList<PhoneAddress> contactItems = new ArrayList<PhoneAddress>();
					if(!TextUtils.isEmpty(gsmNumber)){
						contactItems.add(new PhoneAddress(gsmNumber, contactInfo.getLinkManName()));
					}
					SendingSmsActivity.startComposeWithPhones(this, account, contactItems);
				}
			}
		} else if (id == ResourceIds.contact_bottom_btn_first) {
			// 往来信件操作
			if (null != account) {
				// Uses the text currently in the views rather than contactInfo, so it needs only
				// an account; before the load finishes these texts may be empty.
				String email = emailView.getText().toString();
				String displayName = nameView.getText().toString();
				Address address = new Address(email, displayName);
				MessageConversation.startConversationWithAddress(this, displayName,
						account.getEmail(), address);
			}
		} else if (id == ResourceIds.del_contact_btn) {
			// 删除联系人操作
			if (null != contactInfo) {
				// Deleting needs a loaded contact, since the dialog shows its name.
				showDeleteConfirm(contactId);
			}
		} else if (id == ResourceIds.nav_back) {
			finish();
		} else if (id == ResourceIds.contact_group_tv) {
			// 分组按钮点击操作
			showGroupDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context is set before initViews, which passes it to EditContactDialog.
		context = this;
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature is requested before setContentView, which Android requires for it to
		// take effect.
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.mailcontact_detail);
		// initViews runs first so the views exist before the load started in initData binds into
		// them.
		initViews();
		initData(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Terminating and nulling the loader makes any later bindContact fall back to the default
		// avatar.
		if (avatarCache != null) {
			avatarCache.terminate();
			avatarCache = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 保存一些信息
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the uuid and contactId lets initData recover them when a recreated screen's
		// intent lacks the uuid.
		if(null != outState ){
			if(null != accountUuid){
				outState.putString("AccountUuid", accountUuid);
			}
			outState.putLong("ContactId", contactId);
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 获取之前保存的信息
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null){
			// A missing ContactId in the bundle gives -1, the same default the intent path uses.
			accountUuid = savedInstanceState.getString("AccountUuid");
			contactId = savedInstanceState.getLong("ContactId",-1);
		}
	}
}
