package com.cyrovio.mailapp.view;

import android.view.View;

import com.melletix.k9.mail.Address;

class RecipientLongClickListener implements View.OnLongClickListener
{
	final Text2BubblesViewGroup bubblesGroup;
	private final Address address;
	private final int position;
	
	RecipientLongClickListener(Text2BubblesViewGroup bubblesGroup, Address address, int position) {
		this.bubblesGroup = bubblesGroup;
		this.address = address;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		bubblesGroup.showEditAddressDialog(bubblesGroup.getContext(), address, position);
		// Returning true consumes the long click, so the chip's click listener does not also run;
		// position is fixed when the listener is built.
		return true;
	}
	
}
