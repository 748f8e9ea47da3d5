/*
 * Opens the avatar picker for the personal settings screen, passing the activity's avatarFile
 * along.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.AvatarUtils;

class SettingsClickListener  implements View.OnClickListener{
	
	PersonalSettingsActivity activity;
	
	SettingsClickListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onClick(View view)
     {
		 AvatarUtils.showAvatarPicker(this.activity, this.activity.avatarFile);
     }
}
