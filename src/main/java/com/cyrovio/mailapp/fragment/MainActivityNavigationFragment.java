/*
 * Drives the main screen's navigation drawer: an account panel that slides by panelHeight, and an
 * expandable list whose group 0 holds feature items and group 1 the account's folders other than
 * the inbox. bindAccount rebuilds the header, the account grid with a trailing add-account cell,
 * the feature items and an asynchronous folder listing from MessagingController. After a
 * selection, TitleSwitcher either waits for the host drawer to close through selectionListener or
 * runs the end callback at once. Listeners registered with the controller and the avatar loader
 * are released in onDestroyView.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.MessageItem;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.view.AnimationEndCallback;
import com.cyrovio.mailapp.view.DrawerViewGroup;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.BaseAccount;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Folder;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 主界面左侧抽屉：上方帐号面板（帐号格子，切换帐号或添加帐号），下方功能项（收件箱、通讯录、云、附件管理、游乐园、资讯）
 * 和帐号的文件夹列表，底部设置与 VIP。选中一项后先收起抽屉，再由 menuListener 换上中间片段。
 */
public class MainActivityNavigationFragment extends MailAppFragment {
	Activity activity;
	Account account;
	/**
	 * Folder last chosen. It defaults to the account's inbox when the view is created and resets
	 * to the inbox when an account is opened.
	 */
	String currentFolderName;
	/** 当前显示的功能：0 文件夹，1 通讯录，2 云，3 附件管理，4 网页 */
	int selectedType = 0;
	boolean reloadPending = false;
	/**
	 * onResume checks and clears this flag, so accounts are reloaded once after returning.
	 */
	boolean settingsLaunched = false;
	/**
	 * Distance the account panel slides: opening animates from -panelHeight to 0, closing from 0
	 * to -panelHeight.
	 */
	int panelHeight;

	View settingsView;
	View vipView;
	View toggleView;
	/** 帐号面板 */
	View drawerView;
	/** 面板收起时显示的当前帐号 */
	View collapsedView;
	View panelFooter;
	ImageView avatarView;
	TextView accountNameView;
	GridView accountGrid;
	ExpandableListView drawerList;

	final TitleSwitcher navigationBar = new TitleSwitcher();
	final StatsView statsView = new StatsView();
	DrawerAdapter drawerAdapter;
	AccountGridAdapter accountAdapter;
	AvatarLoader avatarLoader;
	MessagingController accountController;

	AccountActionListener menuListener;
	private AccountCallback accountCallback;
	private SelectionCallback selectionListener;
	private DrawerViewGroup mainDrawer;
	private boolean panelOpen = false;
	/**
	 * One listener serves every folder listing, so it filters results by the current account
	 * instead of by request.
	 */
	private final MessagingListener folderListener = new FolderListListener();

	public void setCallback(AccountCallback callback) {
		this.accountCallback = callback;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setDrawerView(DrawerViewGroup drawer) {
		this.mainDrawer = drawer;
	}

	public void setFragmentSelectionListener(SelectionCallback listener) {
		this.selectionListener = listener;
	}

	public void setAccountActionListener(AccountActionListener listener) {
		this.menuListener = listener;
	}

	/** 片段不在界面上时，返回键不经过它。 */
	public boolean isInactive() {
		// True when detached, hidden or without a view, so the host can skip this fragment for
		// back handling.
		return !isAdded() || isHidden() || getView() == null;
	}

	/** 帐号面板展开时返回键先收起面板（返回 false）；否则交给主界面。 */
	public boolean onBackKeyPressed() {
		if (isPanelOpen()) {
			closePanel(null);
			return false;
		}
		return true;
	}

	boolean isPanelOpen() {
		return panelOpen;
	}

	void openPanel() {
		// The flag flips before the animation starts, so a second back press during it already
		// closes the panel.
		panelOpen = true;
		drawerView.startAnimation(new SlideAnimation(this, -panelHeight, 0, true, null));
	}

	/** 收起帐号面板，收起后执行 callback；面板本已收起时立即执行。 */
	void closePanel(Refreshable callback) {
		if (!panelOpen) {
			if (callback != null) {
				callback.refresh();
			}
			return;
		}
		panelOpen = false;
		drawerView.startAnimation(new SlideAnimation(this, 0, -panelHeight, false, callback));
	}

	/** 切换到 newAccount：刷新帐号头部和文件夹，通知主界面，并打开其收件箱。 */
	void selectAccount(Account newAccount, boolean openInbox) {
		if (newAccount == null) {
			return;
		}
		// The account is stored and made the application's active account by uuid before the
		// callback is notified.
		account = newAccount;
		((Mail189App) activity.getApplication()).setActiveAccount(account.getUuid());
		if (accountCallback != null) {
			accountCallback.onAccountSelected(account);
		}
		// Rebuilds the grid and drawer lists for the new account even when openInbox is false.
		bindAccount();
		if (openInbox) {
			// Opening the inbox resets the selection to folder type 0 and leaves the actual switch
			// to RefreshCallback through TitleSwitcher.
			currentFolderName = account.getInboxFolderName();
			selectedType = 0;
			navigationBar.setTitle(currentFolderName);
			navigationBar.setEndCallback(new RefreshCallback(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		accountController = MessagingController.getInstance(activity.getApplication());
		// An account set through setAccount wins. Otherwise the ACCOUNTUUID argument is looked up,
		// and if that leaves account null, bindAccount returns early.
		if (account == null && getArguments() != null) {
			account = Preferences.getPreferences(activity).getAccount(getArguments().getString("ACCOUNTUUID"));
		}
		if (currentFolderName == null && account != null) {
			currentFolderName = account.getInboxFolderName();
		}
		View view = inflater.inflate(R.layout.mainactivity_navigation_fragment, container, false);
		drawerView = view.findViewById(R.id.account_folder_layout);
		collapsedView = view.findViewById(R.id.account_head_layout);
		panelFooter = view.findViewById(R.id.account_folder_close);
		avatarView = (ImageView) view.findViewById(R.id.account_head_pic);
		accountNameView = (TextView) view.findViewById(R.id.account_name);
		statsView.unreadView = (TextView) view.findViewById(R.id.unRead);
		settingsView = view.findViewById(R.id.account_setting);
		vipView = view.findViewById(R.id.account_upgrade);
		toggleView = view.findViewById(R.id.account_selected);
		// One shared listener instance handles the settings, upgrade and panel-toggle views.
		NavigationClickListener clickListener = new NavigationClickListener(this);
		settingsView.setOnClickListener(clickListener);
		vipView.setOnClickListener(clickListener);
		toggleView.setOnClickListener(clickListener);

		accountGrid = (GridView) view.findViewById(R.id.accounts_list);
		accountGrid.setOnItemClickListener(new AccountItemClickListener(this));
		drawerList = (ExpandableListView) view.findViewById(R.id.account_folderlist);
		drawerAdapter = new DrawerAdapter();
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnChildClickListener(new NavigationChildClickListener(this));
		// Group header clicks go to GroupClickBlocker. Both groups are expanded by the adapter
		// setters instead.
		drawerList.setOnGroupClickListener(new GroupClickBlocker(this));
		drawerView.setVisibility(View.INVISIBLE);
		panelFooter.setVisibility(View.INVISIBLE);
		// Comes after the views are found, because bindAccount does nothing while accountGrid is
		// null.
		bindAccount();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从设置回来时帐号可能已增删，重新读一遍
		if (settingsLaunched) {
			settingsLaunched = false;
			// If the current account was removed, fall back to the default account and open its
			// inbox; otherwise rebuild, because other accounts may have changed.
			Account same = Preferences.getPreferences(activity).getAccount(account.getUuid());
			if (same == null) {
				selectAccount(Preferences.getPreferences(activity).getDefaultAccount(), true);
			} else {
				bindAccount();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Unregisters the grid adapter's stats listener and stops avatar loading before the views
		// go away.
		if (accountAdapter != null) {
			accountController.removeListener(accountAdapter.accountListener);
		}
		if (avatarLoader != null) {
			avatarLoader.terminate();
			avatarLoader = null;
		}
		super.onDestroyView();
	}

	/** 显示当前帐号，重建帐号格子、功能项和文件夹列表。 */
	private void bindAccount() {
		// accountGrid is null until onCreateView runs, so earlier calls do nothing.
		if (account == null || accountGrid == null) {
			return;
		}
		accountNameView.setText(account.getEmail());
		avatarView.setImageResource(com.cn21.android.utils.MailUtils.getBusinessIconRes(account.getEmail()));
		initAvatarLoader();

		Collection<Account> accounts = Preferences.getPreferences(activity).getAvailableAccounts();
		// One extra slot holds the add-account cell at the end, so two accounts give a three-cell
		// array.
		BaseAccount[] items = new BaseAccount[accounts.size() + 1];
		int i = 0;
		for (Account a : accounts) {
			items[i++] = a;
		}
		items[i] = new AddAccountItem(this);
		// The previous adapter's listener is removed before the replacement registers, so a
		// rebuilt grid does not leave it registered.
		if (accountAdapter != null) {
			accountController.removeListener(accountAdapter.accountListener);
		}
		accountAdapter = new AccountGridAdapter(this, items);
		accountGrid.setAdapter(accountAdapter);
		accountController.addListener(accountAdapter.accountListener);
		// Stats are requested only for the current account and come back through the same
		// listener.
		accountController.getAccountStats(activity, account, accountAdapter.accountListener);

		drawerAdapter.setSections(buildSections());
		// Folders are cleared first, so the previous account's folders do not stay visible while
		// the new listing runs.
		drawerAdapter.setFolders(new ArrayList<MessageItem>());
		accountController.listFolders(account, false, folderListener);
	}

	private List<DrawerItem> buildSections() {
		List<DrawerItem> sections = new ArrayList<DrawerItem>();
		sections.add(new DrawerItem(0, account.getInboxFolderName(), getString(R.string.special_mailbox_name_inbox)));
		sections.add(new DrawerItem(1, null, "通讯录"));
		// Only accounts whose email ends with the domain tested here get the cloud item. The other
		// items are always present, and no type 5 item is added.
		if (account.getEmail().endsWith("@189.cn")) {
			sections.add(new DrawerItem(2, null, "云"));
		}
		sections.add(new DrawerItem(3, null, "附件管理"));
		sections.add(new DrawerItem(4, null, "游乐园"));
		sections.add(new DrawerItem(6, null, "资讯"));
		return sections;
	}

	/** 只为 189 帐号取头像，口令取自收信服务器 URI 的第三段。 */
	private void initAvatarLoader() {
		// Any loader from the previous account is terminated first, so switching to an account
		// that gets no avatar leaves none running.
		if (avatarLoader != null) {
			avatarLoader.terminate();
			avatarLoader = null;
		}
		String email = account.getEmail();
		if (!email.endsWith("@189.cn")) {
			return;
		}
		String password = "";
		try {
			// The store URI's user info is split on colons and the third field, URL-decoded as
			// UTF-8, becomes the password; for "a:b:c" that is "c". Missing user info or fewer
			// than three fields throws, and the method returns without a loader.
			String[] userInfo = new URI(account.getStoreUri()).getUserInfo().split(":");
			password = URLDecoder.decode(userInfo[2], "UTF-8");
		} catch (Exception e) {
			return;
		}
		avatarLoader = new AvatarLoader();
		// Loading runs on the application's dual executor and reports back through
		// AvatarLoadCallback.
		avatarLoader.init(email, password, ((Mail189App) activity.getApplication()).getDualExecutor());
		avatarLoader.setLoadListener(new AvatarLoadCallback(this));
		avatarLoader.load(email);
	}

	/**
	 * 导航项选中后的标题和切换：标题记下选中项，内容在抽屉收起后由 endCallback 切换；抽屉已收起时立即切换。
	 */
	final class TitleSwitcher {
		String title;

		void setTitle(String title) {
			this.title = title;
		}

		void setEndCallback(AnimationEndCallback endCallback) {
			// Waits for the host drawer only when the listener and the drawer both exist and the
			// drawer is open; otherwise the switch happens immediately.
			if (selectionListener != null && mainDrawer != null && mainDrawer.isOpen()) {
				selectionListener.onItemSelected(endCallback);
			} else {
				endCallback.onEnd();
			}
			// Only folder selections with a non-empty title update the list title.
			if (selectionListener != null && selectedType == 0 && !TextUtils.isEmpty(title)) {
				// 刚换上的邮件列表要先建好视图，才能设标题
				getFragmentManager().executePendingTransactions();
				selectionListener.onQuerySelected(title);
			}
		}
	}

	/** 帐号头部的未读数。统计在后台线程送来，显示放到界面线程。 */
	final class StatsView {
		TextView unreadView;

		void updateStats(final AccountStats stats) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (unreadView != null) {
						// Unread shows as a number only when the stats are available and the count
						// is above 0; otherwise the text is empty.
						unreadView.setText(stats.available && stats.unreadMessageCount > 0
								? String.valueOf(stats.unreadMessageCount) : "");
					}
				}
			});
		}
	}

	/** 收到帐号的文件夹后在界面线程放进第二组。 */
	final class FolderListListener extends MessagingListener {
		@Override
		public void listFolders(Account a, Folder[] folders) {
			// Ignores results for any other account, such as a listing requested before an account
			// switch.
			if (a == null || !a.equals(account)) {
				return;
			}
			final List<MessageItem> items = new ArrayList<MessageItem>();
			for (Folder folder : folders) {
				// The inbox is left out because it already appears in group 0 as the first feature
				// item.
				if (!folder.getName().equals(a.getInboxFolderName())) {
					items.add(new MessageItem(activity, folder, a));
				}
			}
			// The list is built on the callback thread and handed to the adapter only on the UI
			// thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					drawerAdapter.setFolders(items);
				}
			});
		}
	}

	/** 第 0 组为功能项（DrawerItem），第 1 组为文件夹（MessageItem）。 */
	final class DrawerAdapter extends BaseExpandableListAdapter {
		private List<DrawerItem> sections = new ArrayList<DrawerItem>();
		private List<MessageItem> folders = new ArrayList<MessageItem>();

		void setSections(List<DrawerItem> sections) {
			this.sections = sections;
			notifyDataSetChanged();
			// Each setter expands its own group again, so new data always shows expanded.
			drawerList.expandGroup(0);
		}

		void setFolders(List<MessageItem> folders) {
			this.folders = folders;
			notifyDataSetChanged();
			drawerList.expandGroup(1);
		}

		@Override
		public int getGroupCount() {
			// Always two groups, even when the folder list is empty, in which case group 1 shows
			// only its header.
			return 2;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groupPosition == 0 ? sections.size() : folders.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition == 0 ? sections : folders;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupPosition == 0 ? sections.get(childPosition) : folders.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are positions within their group, and hasStableIds reports false to match.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Group 0 gets a blank header so the feature items appear without a title, while group
			// 1 is labelled as folders.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.navigationfragment_group_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.list_group_item)).setText(groupPosition == 0 ? "" : "文件夹");
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.navigationfragment_folderlist_item, parent, false);
			}
			TextView nameView = (TextView) convertView.findViewById(R.id.folder_item_name);
			TextView countView = (TextView) convertView.findViewById(R.id.foler_item_unreadcount);
			if (groupPosition == 0) {
				DrawerItem item = sections.get(childPosition);
				nameView.setText(item.title);
				countView.setText("");
			} else {
				MessageItem item = folders.get(childPosition);
				nameView.setText(item.displayName);
				// A folder with 3 unread messages shows "3"; zero shows nothing.
				countView.setText(item.unreadCount > 0 ? String.valueOf(item.unreadCount) : "");
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child is selectable, so NavigationChildClickListener gets clicks on both
			// feature items and folders.
			return true;
		}
	}
}
