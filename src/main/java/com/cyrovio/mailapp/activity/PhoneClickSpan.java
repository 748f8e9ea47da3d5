/*
 * A clickable text span on the about screen. It opens the phone dialer with the stored number
 * prefilled, trimmed of surrounding spaces; ACTION_DIAL does not place the call itself.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

class PhoneClickSpan extends ClickableSpan {
	final AboutActivity activity;
    private String numberString;

    PhoneClickSpan(AboutActivity activity, String number) {
		super();
		this.activity = activity;
		numberString = number;
	}

	@Override
    public void onClick(View widget) {
		Uri uri = Uri.parse("tel:" + numberString.trim());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		activity.startActivity(intent);
	}
}
