/*
 * Binds each Account to an accounts_item row: the description is the title, the email is the
 * subtitle, and the chip view takes the account's chip color. Rows are reused through convertView,
 * and an AccountShortcutViewHolder stored in the view's tag means the findViewById lookups run
 * only once per inflated row. Text sizes are read from the LauncherShortcuts activity's fontSizes
 * on every bind, so a size change takes effect on the next redraw.
 */
package com.cyrovio.mailapp.activity;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;

class AccountShortcutAdapter extends ArrayAdapter<Account> {
	
	/**
	 * Owning activity; it supplies the layout inflater and the font sizes.
	 */
	final LauncherShortcuts shortcuts;

	public AccountShortcutAdapter(LauncherShortcuts shortcuts, Account[] accounts) {
		super(shortcuts, 0, accounts);
		this.shortcuts = shortcuts;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		Account account = getItem(position);

		if (convertView != null) {
			view = convertView;
		}else {
			view = shortcuts.getLayoutInflater().inflate(R.layout.accounts_item, parent, false);
			// active_icons is hidden only when a row is inflated here, not on each rebind.
			view.findViewById(R.id.active_icons).setVisibility(View.GONE);
		}
		
		AccountShortcutViewHolder accountViewHolder = (AccountShortcutViewHolder) view.getTag();
		if (accountViewHolder == null) {
			
			accountViewHolder = new AccountShortcutViewHolder(this);
			accountViewHolder.titleView = (TextView) view.findViewById(R.id.description);
			
			accountViewHolder.subtitleView = (TextView) view.findViewById(R.id.email);

			accountViewHolder.rootView = view.findViewById(R.id.chip);

			view.setTag(accountViewHolder);
		}
		
		String description = account.getDescription();
		if (account.getEmail().equals(description)){ 
			
			accountViewHolder.subtitleView.setVisibility(View.GONE);
		}else {
			
			// Visibility is set in both branches because a recycled row may still carry GONE from
			// an earlier account.
			accountViewHolder.subtitleView.setVisibility(View.VISIBLE);
			accountViewHolder.subtitleView.setText(account.getEmail());
		}
		
		String name = description;
		// A null or empty description falls back to the email, so the title is never blank.
		if (description == null || description.length() == 0) {
			
			name = account.getEmail();
		}
		
		accountViewHolder.titleView.setText(name);

		int color = account.getChipColor();

		accountViewHolder.rootView.setBackgroundColor(color);
		// setBackgroundColor has just installed a drawable, so getBackground() is non-null here.
		// Alpha 255 leaves the chip color at full strength.
		accountViewHolder.rootView.getBackground().setAlpha(255);
		
		accountViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shortcuts.fontSizes.getTitleTextSize());
		accountViewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shortcuts.fontSizes.getSubtitleTextSize());
		
		return view;
	}
}
