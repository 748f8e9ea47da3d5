/*
 * Ties the agreement check box to its confirm button. The button is enabled only while the box is
 * checked, and its background and text colour switch between an active style and a greyed style.
 * Each change also records a stat event when BaseXmlParser reports that statistics are enabled,
 * with a different event for each direction.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Button;
import android.widget.CompoundButton;

import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.ColorResourceIds;
import com.cyrovio.mailapp.DrawableIds;
import com.eshore.network.stat.NetStat;

//用户协议上的enable checkedbox
class ButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;
	private final Button button;

	ButtonCheckedListener(MainActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		button.setEnabled(isChecked);
		if (isChecked) {
			// 埋点
			if (BaseXmlParser.isStatEnabled()) {
				NetStat.onEvent("0000020003", null, null);
			}
			button.setBackgroundResource(DrawableIds.blue_background);
			button.setTextColor(activity.getResources()
					.getColor(ColorResourceIds.text_color));
		} else {
			// 埋点
			if (BaseXmlParser.isStatEnabled()) {
				NetStat.onEvent("0000020004", null, null);
			}
			button.setBackgroundResource(DrawableIds.text_button_bg_white);
			// 0xff888888 is an opaque mid grey in ARGB, used as the text colour while the button
			// is disabled.
			button.setTextColor(0xff888888);
		}
	}
}
