/*
 * Preference click listener that restyles the ringtone and vibrate preferences of a
 * MessageNoticeSetting to match the notify checkbox. Checked gives them their normal layouts, and
 * unchecked gives them the unclicked variants.
 */
package com.cyrovio.mailapp.activity.setup;

import android.preference.Preference;

import com.cyrovio.mailapp.LayoutRes;

//消息提醒的点击事件
class NotificationPreferenceClickListener implements Preference.OnPreferenceClickListener{
final MessageNoticeSetting setting;
		
	NotificationPreferenceClickListener(MessageNoticeSetting setting){
		this.setting = setting;
	}
	
	public boolean onPreferenceClick(Preference preference){
		// Each preference gets both a layout and a widget layout, so all four resources change
		// together in either branch and the two preferences always share one style.
		if( setting.notifyCheckBox.isChecked() ){
			setting.ringtonePreference.setLayoutResource( LayoutRes.preferencescreen_ringtonelayout );
			setting.ringtonePreference.setWidgetLayoutResource( LayoutRes.preferencescreen_ringtone_widgetlayout );
			setting.vibrateCheckBox.setLayoutResource( LayoutRes.mypreference_checkboxlayout );
			setting.vibrateCheckBox.setWidgetLayoutResource( LayoutRes.mypreference_checkbox_widgetlayout );
		}else{
			setting.ringtonePreference.setLayoutResource( LayoutRes.preferencescreen_ringtonelayout_unclicked );
			setting.vibrateCheckBox.setLayoutResource( LayoutRes.mypreference_checkboxlayout_unclicked );
			setting.ringtonePreference.setWidgetLayoutResource( LayoutRes.preferencescreen_ringtone_widgetlayout_unclicked );
			setting.vibrateCheckBox.setWidgetLayoutResource( LayoutRes.mypreference_checkbox_widgetlayout_unclicked );
		}
		// Returning false reports the click as not consumed, leaving the preference's own click
		// handling in place.
		return false;
	}
}
