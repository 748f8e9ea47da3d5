/*
 * Opens the custom setup screen for the tapped mailbox. It passes the position as mailbox_id, or
 * -1 when the item id is -1, along with the two compose-origin extras. The selection screen then
 * finishes in single-account mode or when noAccounts is false; otherwise it stays open underneath.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.BaseXmlParser;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final MailSetSelectActivity activity;
	
	SelectItemClickListener(MailSetSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(activity, MailSetCustomActivity.class);
		if (id == -1) {
			it.putExtra("mailbox_id", -1);
		} else {
			it.putExtra("mailbox_id", position);
		}
		it.putExtra("FromMessageCompose",
				activity.fromMessageCompose);
		it.putExtra("FromMessageComposeIntent",
				activity.fromComposeIntent);
		activity.startActivity(it);
		
		if (BaseXmlParser.isSingleAccountMode()) {
			activity.finish();
		} else if (!activity.noAccounts) {
			activity.finish();
		}
	}
}
