/*
 * Toggles the activity's popup window. When it is not showing, it opens as a dropdown under the
 * navigation bar, shifted 40 dp horizontally and 0 vertically. When it is showing, it is
 * dismissed. Nothing happens while popupWindow is null.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.cn21.android.utils.MailUtils;

class PopupToggleListener implements View.OnClickListener {
	final MailContactActivity activity;

	PopupToggleListener(MailContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null ) {
			if (!activity.popupWindow.isShowing()) {
				WindowManager wm = (WindowManager) activity.activity
						.getSystemService(Context.WINDOW_SERVICE);
				activity.popupWindow.showAsDropDown(activity.getView().findViewById(com.cyrovio.mail21cn.R.id.navigation_bar),
						MailUtils.dpToPx(activity.activity,40.0F), 0);
			} else {
				activity.popupWindow.dismiss();
			}
		}
	}
}
