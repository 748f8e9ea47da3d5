/*
 * Relays fragment selections to MainFunctionActivity. An item selection closes the drawer and
 * passes the callback on, but only if the drawer is open; when the drawer is closed, the callback
 * is not invoked. A non-empty query becomes the message list's folder title when a list fragment
 * exists.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.fragment.SelectionCallback;
import com.cyrovio.mailapp.view.AnimationEndCallback;

class FragmentSelectionListener implements SelectionCallback {
	final MainFunctionActivity activity;

	FragmentSelectionListener(MainFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AnimationEndCallback listener) {
		if (activity.drawerView.isOpen()) {
			activity.drawerView.closeDrawer(listener);
		}
	}

	@Override
	public void onQuerySelected(String queryString) {
		if (!com.melletix.k9.helper.StringUtils
				.isNullOrEmpty(queryString)) {
			if (activity.messageListFragment != null) {
				activity.messageListFragment.setFolderTitle(queryString);
			}
		}
	}
}
