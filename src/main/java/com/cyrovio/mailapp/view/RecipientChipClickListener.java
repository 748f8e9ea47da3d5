package com.cyrovio.mailapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletix.k9.mail.Address;

/**
 * A first click on a chip selects it and opens the keyboard; a second click on the selected chip
 * removes it.
 */
class RecipientChipClickListener implements View.OnClickListener
{
	final Text2BubblesViewGroup bubblesGroup;

    private final LinearLayout chipView;
    private final TextView chipText;

	/**
	 * @param chipView
	 *            The whole inflated chip view
	 * @param chipText
	 *            The textview of chip
	 */
	RecipientChipClickListener(Text2BubblesViewGroup bubblesGroup, LinearLayout chipView,
							   TextView chipText
	) {
		this.bubblesGroup = bubblesGroup;
		this.chipView = chipView;
		this.chipText = chipText;
	}

	public void onClick(View v) {
		int index = bubblesGroup.indexOfChild(chipView);
		// Chip not selected yet, select this chip
		if (bubblesGroup.selectedIndex == -1
				|| index != bubblesGroup.selectedIndex) {
			bubblesGroup.selectedIndex = index;
			bubblesGroup.updateBubbleColors(index);

			bubblesGroup.inputView.requestFocus();
			((InputMethodManager) bubblesGroup.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(bubblesGroup.inputView, 0);
		}
		// Second click, remove this chip
		else {
			bubblesGroup.selectedIndex = -1;

			// Get address
			Address address = (Address) chipText.getTag();
			// Addresses and chip views share indices, so both are removed at the same index.
			bubblesGroup.addresses.remove(index);

			// Remove from view
			bubblesGroup.removeViewAt(index);
			bubblesGroup.requestLayout();

			// Reset hint text
			if (bubblesGroup.getChildCount() > 1) {
				bubblesGroup.inputView.setHint("");
			} else {
				bubblesGroup.inputView.setHint(bubblesGroup.hint);
			}
			String addString = address.toString();
			// Returns the removed address's length to the limit; an empty string returns 0.
			int len = TextUtils.isEmpty(addString) ? 0 : addString.length();
			bubblesGroup.limitText += len;
			bubblesGroup.setLimitText(bubblesGroup.limitText);

			// Call listener to notify recipients addresses changed
			bubblesGroup.changeListener.onChanged();
		}
	}

}
