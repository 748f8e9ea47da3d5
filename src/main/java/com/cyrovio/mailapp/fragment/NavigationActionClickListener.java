/*
 * Runs the fragment's navigationAction callback on click when one is set; with a null action the
 * click does nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class NavigationActionClickListener implements View.OnClickListener {

	final NavigationFunctionBaseFragment fragment;

	NavigationActionClickListener(NavigationFunctionBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.navigationAction != null) {
			this.fragment.navigationAction.onNavigate();
		}
	}
}
