/*
 * Handles taps on drawer entries. Group 0 holds DrawerItem rows and group 1 holds MessageItem
 * folder rows. The tapped row's tag or folder name becomes the navigation bar title, and the
 * content switch is deferred to a NavigationMenuCallback that runs when the bar's animation ends.
 * Type 6 rows instead open a news screen at once without changing the title, and type 2 rows hide
 * the keyboard first.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.cn21.newspushplug.PushManager;
import com.cyrovio.mailapp.activity.MessageItem;
import com.cyrovio.mailapp.push.PluginManager;
import com.cyrovio.mailapp.push.plugin.Plugin;
import com.cn21.android.utils.MailUtils;

class NavigationChildClickListener implements ExpandableListView.OnChildClickListener {

	final MainActivityNavigationFragment navigationFragment;

	NavigationChildClickListener(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		if (groupPosition == 0) {
			DrawerItem item = (DrawerItem) navigationFragment.drawerAdapter
					.getChild(groupPosition, childPosition);

			if (item.itemType == 2) {
				// The keyboard is hidden before the cloud section opens.
				MailUtils.hideKeyboard(navigationFragment.activity);
			} else if (item.itemType == 6) {
				// If the named plugin is registered, its component activity opens; otherwise the
				// push manager's publish screen opens. Either way the click is consumed with no
				// title change and no callback.
				Plugin plugin = PluginManager.getInstance().getPlugin(
						"News21CNPlugin");
				if (plugin != null) {
					plugin.startComponentActivity(null);
					return true;
				} else {
					PushManager.getInstance().openPublishActivity();
					return true;
				}

			}
		}

		// title改变
		if (groupPosition == 0) {
			DrawerItem item = (DrawerItem) navigationFragment.drawerAdapter
					.getChild(groupPosition, childPosition);
			navigationFragment.navigationBar.setTitle(item.tag);
		} else if (groupPosition == 1) {
			MessageItem item = (MessageItem) navigationFragment.drawerAdapter
					.getChild(groupPosition, childPosition);
			navigationFragment.navigationBar.setTitle(item.folderName);
		}

		// 动画结束后切换显示内容
		navigationFragment.navigationBar
				.setEndCallback(new NavigationMenuCallback(this,
						groupPosition, childPosition));
		// The click is always reported as handled.
		return true;
	}
}
