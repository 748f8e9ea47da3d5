/*
 * Hosts the main mail screen: a drawer with a navigation fragment on the left and a message list
 * in the centre. onCreate reads the saved account UUID and folder, then calls onNewIntent, which
 * resolves the account and rebuilds both fragments each time an intent arrives. The account comes
 * from the intent, then the application's active account, then saved state, then the default
 * account; if none is found the activity finishes. Search replaces the centre list on the back
 * stack, and onBackPressed asks the visible panel before closing the drawer, popping the search or
 * exiting.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.mailcontact.MailContactActivity;
import com.cyrovio.mailapp.fragment.AccountActionListener;
import com.cyrovio.mailapp.fragment.AccountCallback;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.fragment.MainActivityNavigationFragment;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.cyrovio.mailapp.fragment.NavigationAction;
import com.cyrovio.mailapp.fragment.SearchCallback;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;
import com.cyrovio.mailapp.view.DrawerViewGroup;
import com.melletix.k9.Account;

public class MainFunctionActivity extends BaseActivity implements AccountCallback, SearchCallback{
	/**
	 * Builds the intent without starting it; CLEAR_TOP brings an existing instance forward, and
	 * its onNewIntent rebuilds the fragments.
	 */
	public static Intent newIntent(Context context, String accountUuid, String folderName) {
		Intent main = new Intent(context, MainFunctionActivity.class);
		main.putExtra("account", accountUuid);
		main.putExtra("folder", folderName);
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return main;
	}

	public static void startForAccountFolder(Context context, Account account, String folder) {
		Intent i = new Intent(context, MainFunctionActivity.class);
		i.putExtra("account", account.getUuid());
		if (folder != null) {
			i.putExtra("folder", folder);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	public static void startForAccountRefresh(Context context, Account account, String folder, String refresh) {
		Intent i = new Intent(context, MainFunctionActivity.class);
		i.putExtra("account", account.getUuid());
		if (folder != null) {
			i.putExtra("folder", folder);
		}
		// refreshNow is true only when refresh is exactly "1"; a null refresh gives false.
		i.putExtra("refreshNow", (refresh!=null && refresh.equals("1")));
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	public static void startForAccount(Context context, String accountUuid) {
		Intent i = new Intent(context, MainFunctionActivity.class);
		i.putExtra("account", accountUuid);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	/**
	 * Shared by both the folder list and the search list fragments.
	 */
	NavigationAction messageListListener = new FunctionBackListener(this);
	/**
	 * Main窗口控制
	 */
	DrawerViewGroup drawerView;
	FragmentTransaction fragmentTransaction;

	ECloudAttachmentManageFragment attachmentFragment;
	WebPageActivityFragment webPageFragment;
	MessageListFragment messageListFragment;
	MessageListFragment searchListFragment;
	AttachmentManagementActivity attachmentActivity;
	MailContactActivity contactActivity;
	MainActivityNavigationFragment navigationFragment;
	Account currentAccount;
	String currentFolder;

	private String savedAccountUuid = null;
	private String savedFolder = null;

	/**
	 * Picks the account in this order: the intent extra (also made active in the app), the app's
	 * active account, the saved UUID, then the default account. When none resolves, the activity
	 * finishes. The folder comes from the intent, then the saved folder, which is used only once
	 * because it is cleared here, then the account's auto-expand folder.
	 */
	private void resolveAccount(Intent intent) {
		// 首先从intent获取账户UUID
		String accountUuid = intent.getStringExtra("account");

		// 2.从应用中获取主标识
		if (TextUtils.isEmpty(accountUuid)) {
			Mail189App app = (Mail189App) getApplication();
			accountUuid = app.getActiveAccountEmail();

			// 3.如果未找到，使用已保存的账户或默认账户
			if (TextUtils.isEmpty(accountUuid)) {
				if (!TextUtils.isEmpty(savedAccountUuid)) {
					accountUuid = savedAccountUuid;
				} else {
					currentAccount = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getDefaultAccount();
				}
			}
		} else {
			Mail189App app = (Mail189App) getApplication();
			app.setActiveAccount(accountUuid);
		}

		// 如果账户UUID非空，使用UUID获取账户
		if (!TextUtils.isEmpty(accountUuid)) {
			currentAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
		}

		if (currentAccount == null) {
			finish();
		} else {
			Mail189App app = (Mail189App) getApplication();
			app.setActiveAccount(currentAccount.getUuid());
			currentFolder = intent.getStringExtra("folder");
			if (currentFolder == null) {
				currentFolder = savedFolder;
			}
			savedFolder = null;
			if (currentFolder == null) {
				currentFolder = currentAccount.getAutoExpandFolderName();
			}
		}
	}

	private AccountActionListener drawerListener = new FunctionFragmentListener(this);

	@Override
	public void onAccountSelected(Account account) {
		// Only replaces the current account when both accounts exist and their UUIDs differ.
		if (account != null && currentAccount != null && !currentAccount.getUuid().equals(account.getUuid())) {
			this.currentAccount = account;
		}
	}


	@Override
	public void onSearch(String query, int type) {
		// Drawer sliding is switched off while results show; onBackPressed switches it back on
		// when it leaves the search list.
		drawerView.setDrawerSlideEnable(false);
		searchListFragment = new MessageListFragment();
		// A null folder with the query starts a search rather than a folder listing.
		searchListFragment.setAccountAndFolder(currentAccount, null, query,type, false);
		searchListFragment.setNavigationAction(messageListListener);

		fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(com.cyrovio.mailapp.ResourceIds.center_view, searchListFragment);
		// Added to the back stack so the back key restores the previous centre fragment.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	@Override
	public void onSearchFinished(){

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// The visible attachment fragment gets its own stored request code instead of the one
	    	// passed in; the visible message list always gets 11.
	    	if (attachmentFragment != null && !attachmentFragment.isFragmentHidden()) {
	    		int requestCodeWrong = attachmentFragment.getRequestCode();
	    		attachmentFragment.onActivityResult(requestCodeWrong, resultCode, data);
	    	}else if(messageListFragment !=null && !messageListFragment.isFragmentHidden()){
	    		messageListFragment.onActivityResult(11, resultCode, data);
	    	}
		
	    	if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A group choice result switches the contact view, using -1 when no id was sent;
			// contactActivity must be set by then.
			case 1:// 修改分组列表
				long groupID = data.getLongExtra("group_choose_id", -1);
				contactActivity.switchGroup(groupID);
				break;
	

			default:
				break;
			}
		}
	}


	@Override
	public void onBackPressed() {
		boolean shouldSuper = true;

		// 如果导航不在前面，则不遍历片段
		if (navigationFragment != null && !navigationFragment.isInactive()) {
			shouldSuper = navigationFragment.onBackKeyPressed();
		}

		if (shouldSuper) {
			// 如果左侧导航视图展开，则单击返回关闭它
			if(drawerView.isOpen()){
				drawerView.closeDrawer(null);
			}else{
				// The first visible panel decides; a visible search list always pops the back
				// stack and returns without the exit step.
				if (messageListFragment != null && !messageListFragment.isFragmentHidden()) {
					shouldSuper = messageListFragment.handleBack();
				} else if (searchListFragment != null && !searchListFragment.isFragmentHidden()) {
					drawerView.setDrawerSlideEnable(true);
					super.onBackPressed();
					return;
				} else if (attachmentFragment != null && !attachmentFragment.isFragmentHidden()) {
					shouldSuper = attachmentFragment.handleBackPressed();
				} else if (webPageFragment!=null && !webPageFragment.isFragmentHidden()) {
					shouldSuper = webPageFragment.handleBackPress();
				} else if (contactActivity!=null && !contactActivity.isFragmentHidden()) {
					shouldSuper = contactActivity.onBackPressed();

				}

				if (shouldSuper) {
					// Exits straight away when exit tips are off; otherwise asks for confirmation
					// and leaves the exit to ExitConfirmListener.
					if(!Mail189App.exitTips) {
						((Mail189App) getApplication()).onAppExit();
						finish();
					}else{
						CloudDialogs.createConfirmDialog(this, getString(R.string.dialog_tips), "是否确定退出?", "确定","取消", new ExitConfirmListener(this));
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_main);
		if (savedInstanceState != null) {
			savedAccountUuid = savedInstanceState.getString("current_account_uuid");
		}

		// 显示
		drawerView = (DrawerViewGroup) findViewById(ResourceIds.viewgroup);

		if (savedInstanceState != null) {
			savedFolder = savedInstanceState.getString("folder");
		}
		Mail189App app = (Mail189App) getApplication();
		if (app != null) {
			app.setForeground(false);
		}
		// The first intent goes through the same path as later ones, so setup lives in one place.
		onNewIntent(this.getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored so later getIntent calls see this intent.
		setIntent(intent);
		resolveAccount(intent);
		if (currentAccount == null) {
			return;
		}
		boolean refreshNow = intent.getBooleanExtra("refreshNow", false);

		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		navigationFragment = new MainActivityNavigationFragment();
		navigationFragment.setCallback(this);
		Bundle data = new Bundle();
		data.putString("ACCOUNTUUID", currentAccount.getUuid());
		navigationFragment.setArguments(data);
		navigationFragment.setAccount(currentAccount);
		navigationFragment.setDrawerView(drawerView); // 设置
		navigationFragment.setFragmentSelectionListener(new FragmentSelectionListener(MainFunctionActivity.this));
		navigationFragment.setAccountActionListener(drawerListener);
		fragmentTransaction.replace(ResourceIds.left_view, navigationFragment);

		messageListFragment = new MessageListFragment();
		if (TextUtils.isEmpty(currentFolder)) {
			currentFolder = currentAccount.getInboxFolderName();
		}
		messageListFragment.setAccountAndFolder(currentAccount, currentFolder, null,0, refreshNow);
		messageListFragment.setNavigationAction(messageListListener);
		messageListFragment.setDrawerView(drawerView);
		fragmentTransaction.replace(ResourceIds.center_view, messageListFragment);

		// Allows state loss because onNewIntent can run after the activity's state was saved, when
		// a plain commit would throw.
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	 // Runs after onCreate, so the restored UUID only matters for the next resolveAccount call.
	 super.onRestoreInstanceState(savedInstanceState);
		 savedAccountUuid = savedInstanceState.getString("current_account_uuid");
	 }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values are read back in onCreate; a null account or folder is simply not written.
		if (currentAccount != null) {
			outState.putString("current_account_uuid", currentAccount.getUuid());
		}
		if (currentFolder != null) {
			outState.putString("folder", currentFolder);
		}
		super.onSaveInstanceState(outState);
	}
}
