/*
 * Makes the navigation action toggle MainFunctionActivity's drawer: when open, it closes it with
 * no end callback; otherwise it opens it.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.fragment.NavigationAction;

class FunctionBackListener implements NavigationAction {
	final MainFunctionActivity activity;

	FunctionBackListener(MainFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNavigate() {
		if (activity.drawerView.isOpen()) {
			activity.drawerView.closeDrawer(null);
		} else {
			activity.drawerView.openDrawer();
		}
	}
}
