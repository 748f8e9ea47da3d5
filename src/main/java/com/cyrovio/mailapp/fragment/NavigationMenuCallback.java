/*
 * Performs the content switch for a drawer tap once the navigation bar's animation ends, using the
 * group and child positions captured at tap time. It reads and updates the fragment's shared
 * selection state. selectedType mirrors the item type last opened: 0 for folders, then 1 to 4 for
 * contacts, cloud, attachments and the web page. currentFolderName holds the open folder, and
 * reloadPending requests a reopen even when the same type is already showing. Drawer-row branches
 * clear reloadPending after use; group 1 folder rows leave it as it is.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MessageItem;
import com.cyrovio.mailapp.view.AnimationEndCallback;
import com.umeng.analytics.MobclickAgent;

class NavigationMenuCallback implements AnimationEndCallback {

	final NavigationChildClickListener childClickListener;

	private final int groupPosition;
	private final int childPosition;

	NavigationMenuCallback(NavigationChildClickListener childClickListener, int groupPosition, int childPosition) {
		this.childClickListener = childClickListener;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onEnd() {
		if (groupPosition == 0) {
			DrawerItem item = (DrawerItem) childClickListener.navigationFragment.drawerAdapter.getChild(groupPosition, childPosition);
			switch (item.itemType) {
			case 0:

				// A folder reopens only when switching from another type or to a different folder
				// name; reloadPending does not force a reopen here. For example, selectedType 0
				// with currentFolderName equal to item.tag opens nothing.
				if (childClickListener.navigationFragment.selectedType == 0) {
					if (childClickListener.navigationFragment.currentFolderName == null
							|| !childClickListener.navigationFragment.currentFolderName.equals(item.tag)) {
						childClickListener.navigationFragment.menuListener.openFolder(childClickListener.navigationFragment.account,
								item.tag, null);
					}
				} else {
					childClickListener.navigationFragment.menuListener.openFolder(childClickListener.navigationFragment.account,
							item.tag, null);
				}

				childClickListener.navigationFragment.selectedType = 0;
				childClickListener.navigationFragment.currentFolderName = item.tag;

				// Three particular folder names each log their own analytics event after the
				// switch.
				if (childClickListener.navigationFragment.currentFolderName.equals("我的账单")) {// 账单
					MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "MyBill");

				} else if (childClickListener.navigationFragment.currentFolderName.equals("广告文件夹")) {// 广告
					MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "Advertisement");

				} else if (childClickListener.navigationFragment.currentFolderName.equals("官方活动")) {// 活动
					MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "OfficialActivities");
				}

				// Cleared even when nothing was reopened, so tapping the already-open folder drops
				// a pending reload.
				childClickListener.navigationFragment.reloadPending = false;
				break;
			case 1:

				MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "Addr");
				// Contacts open when coming from another type, or again when reloadPending is set.
				// Tapping contacts while they already show, with no pending reload, opens nothing.
				if (childClickListener.navigationFragment.selectedType != 1) {
					childClickListener.navigationFragment.menuListener.openContacts(childClickListener.navigationFragment.account);
				} else if (childClickListener.navigationFragment.reloadPending) {
					childClickListener.navigationFragment.menuListener.openContacts(childClickListener.navigationFragment.account);
				}

				childClickListener.navigationFragment.selectedType = 1;
				childClickListener.navigationFragment.reloadPending = false;
				break;
			case 2:
				MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "Cloud");
				// The cloud view follows the same rule as contacts: it opens on a type change or
				// on a pending reload.
				if (childClickListener.navigationFragment.selectedType != 2) {
					childClickListener.navigationFragment.menuListener.openCloud(childClickListener.navigationFragment.account);
				} else if (childClickListener.navigationFragment.reloadPending) {
					childClickListener.navigationFragment.menuListener.openCloud(childClickListener.navigationFragment.account);
				}

				childClickListener.navigationFragment.selectedType = 2;
				childClickListener.navigationFragment.reloadPending = false;
				break;
			case 3:
				MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "AttaManage");
				// Attachments follow the same rule: they open on a type change or on a pending
				// reload.
				if (childClickListener.navigationFragment.selectedType != 3) {
					childClickListener.navigationFragment.menuListener.openAttachments(childClickListener.navigationFragment.account);
				} else if (childClickListener.navigationFragment.reloadPending) {
					childClickListener.navigationFragment.menuListener.openAttachments(childClickListener.navigationFragment.account);
				}

				childClickListener.navigationFragment.selectedType = 3;
				childClickListener.navigationFragment.reloadPending = false;
				break;
			case 4:

				MobclickAgent.onEvent(childClickListener.navigationFragment.activity, "youleyuan");
				if (childClickListener.navigationFragment.selectedType != 4) {
					// The URL is read from the promotion string resource on each open.
					childClickListener.navigationFragment.menuListener.openWebPage(
							childClickListener.navigationFragment.account,
							childClickListener.navigationFragment.getResources().getString(R.string.promotion_webview_url));
				} else if (childClickListener.navigationFragment.reloadPending) {
					childClickListener.navigationFragment.menuListener.openWebPage(
							childClickListener.navigationFragment.account,
							childClickListener.navigationFragment.getResources().getString(R.string.promotion_webview_url));
				}

				childClickListener.navigationFragment.reloadPending = false;
				childClickListener.navigationFragment.selectedType = 4;
				break;
			}

		} else if (groupPosition == 1) {
			// A group 1 row is always a folder. It opens when coming from any other type, for
			// example from selectedType 3, or when its name differs from currentFolderName.
			String folderName = ((MessageItem) childClickListener.navigationFragment.drawerAdapter.getChild(groupPosition, childPosition)).folderName;

			if (childClickListener.navigationFragment.selectedType != 0) {
				childClickListener.navigationFragment.menuListener.openFolder(childClickListener.navigationFragment.account, folderName, null);
				childClickListener.navigationFragment.currentFolderName = folderName;
			} else if (!folderName.equals(childClickListener.navigationFragment.currentFolderName)) {
				childClickListener.navigationFragment.currentFolderName = folderName;
				childClickListener.navigationFragment.menuListener.openFolder(childClickListener.navigationFragment.account,
						childClickListener.navigationFragment.currentFolderName, null);
			}

			// reloadPending is left untouched for this group.
			childClickListener.navigationFragment.selectedType = 0;
		}
	}
}
