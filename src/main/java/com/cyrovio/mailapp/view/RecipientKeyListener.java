/*
 * Handles backspace in the recipient input when the caret is at 0 and the input is empty. A first
 * press highlights the last chip, and a second press removes the highlighted chip. The key is
 * never consumed, so the text field still processes it.
 */
package com.cyrovio.mailapp.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.melletix.k9.mail.Address;

class RecipientKeyListener implements View.OnKeyListener{
	
	final Text2BubblesViewGroup bubblesGroup;
	
	RecipientKeyListener(Text2BubblesViewGroup bubblesGroup) {
		this.bubblesGroup = bubblesGroup;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			long t = 0;
			int action = event.getAction();
			// Down events set t to now, so the check below sees about 0 ms and skips them. Other
			// actions keep t at 0, so their elapsed time is huge and they pass.
			if (action == KeyEvent.ACTION_DOWN) {
				t = System.currentTimeMillis();
			}
			// Only handled when the key is not going down
			if (System.currentTimeMillis() - t > 50) {
				System.currentTimeMillis();
				// The group's last child is skipped, so with three children this is 1, and -1
				// means no chip exists.
				int index = bubblesGroup.getChildCount() - 2;
				if (bubblesGroup.inputView.getSelectionStart() == 0
						&& bubblesGroup.inputEmpty && index >= 0) {
					if (bubblesGroup.selectedIndex != -1) {
						Address addr = (Address) bubblesGroup.addresses
								.get(bubblesGroup.selectedIndex);
						bubblesGroup.addresses.remove(bubblesGroup.selectedIndex);
						bubblesGroup.removeViewAt(bubblesGroup.selectedIndex);
						String addString = addr.toString();
						int len = TextUtils.isEmpty(addString) ? 0 : addString.length();
						bubblesGroup.limitText += len;
						bubblesGroup.selectedIndex = -1;
						bubblesGroup.setLimitText(bubblesGroup.limitText);
					} else {
						bubblesGroup.selectedIndex = index;
						bubblesGroup.updateBubbleColors(index);
					}
				}
				// inputEmpty is refreshed only after the check above, so each press uses the
				// emptiness recorded on the previous handled event.
				boolean isEmpty = bubblesGroup.inputView.getText().toString().length() > 0 ? false : true;
				bubblesGroup.inputEmpty = isEmpty;
				if (bubblesGroup.getChildCount() > 1) {
					bubblesGroup.inputView.setHint("");
				} else {
					bubblesGroup.inputView.setHint(bubblesGroup.hint);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

}
