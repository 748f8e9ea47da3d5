/*
 * Records a stat event each time the box becomes checked, if BaseXmlParser reports that statistics
 * are enabled. Unchecking the box does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

import com.cyrovio.mailapp.BaseXmlParser;
import com.eshore.network.stat.NetStat;

class NetStatCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	NetStatCheckedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		if (isChecked) {
			if (BaseXmlParser.isStatEnabled()) {
				NetStat.onEvent("0000020005", null, null);
			}
		}
	}

}
