package com.cyrovio.mailapp.fragment;

/**
 * 左侧导航第 0 组的一项。itemType：0 文件夹（tag 为文件夹名），1 通讯录，2 云，3 附件管理，4 游乐园，6 资讯。
 */
class DrawerItem {
	final int itemType;
	final String tag;
	final String title;

	DrawerItem(int itemType, String tag, String title) {
		this.itemType = itemType;
		this.tag = tag;
		this.title = title;
	}
}
