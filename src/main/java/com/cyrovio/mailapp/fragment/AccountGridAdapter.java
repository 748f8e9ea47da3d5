/*
 * Binds the account list to grid cells that show each address and an avatar, with the last
 * position treated as the add-account entry. Each cell keeps an AccountViewHolder in its tag. The
 * avatar ImageView's own tag holds the key that cell currently shows, and GridAvatarLoadCallback
 * later uses that tag to find the cell when a bitmap arrives. Avatars come from the fragment's
 * avatarLoader cache or from a fresh load, with a MailUtils icon shown in the meantime. The
 * accountListener field feeds stats changes to the fragment's stats view.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.MailActivityListener;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.melletix.k9.BaseAccount;

class AccountGridAdapter extends ArrayAdapter<BaseAccount> {

	final MainActivityNavigationFragment navigationFragment;

	/**
	 * Shared with AccountStatusListener's folder and sync handlers, which pass this same instance
	 * to getAccountStats so that the results come back through it.
	 */
	MailActivityListener accountListener = new AccountStatusListener(this);

	private LayoutInflater inflater;

	public AccountGridAdapter(MainActivityNavigationFragment fragment, BaseAccount[] items) {
		super(fragment.activity, 0, items);
		navigationFragment = fragment;
		inflater = LayoutInflater.from(fragment.activity);
	}

	/**
	 * Builds or recycles a cell. The holder is created once per inflated view and then reused, so
	 * findViewById runs only the first time a view is bound.
	 */
	public View getAccountView(int position, View convertView, ViewGroup parent) {
		BaseAccount item = getItem(position);

		if (convertView == null) {
			convertView = inflater.inflate(LayoutRes.navigationfragment_gridview_item, parent, false);
		}

		AccountViewHolder holder = (AccountViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new AccountViewHolder(navigationFragment);
			holder.avatarView = (ImageView) convertView.findViewById(ResourceIds.account_image);
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.account_item_name);
			convertView.setTag(holder);
		}

		holder.nameView.setText(item.getEmail());

		String email;
		String reportInfo = NetworkReporter.getReportInfo(navigationFragment.activity, item.getEmail());
		if (TextUtils.isEmpty(reportInfo)) {
			email = item.getEmail();
		} else {
			email = reportInfo + item.getEmail().substring(item.getEmail().indexOf("@"));
		}
		// Only keys with this fixed domain suffix get a loaded avatar; every other key goes to the
		// icon branch below.
		if (email.contains("@189.cn")) {
			String holderTag = (String) holder.avatarView.getTag();
			// Skips rebinding when the view already shows this key, so a recycled cell bound to
			// the same account does not restart a load.
			if (holderTag == null || !holderTag.equals(email)) {
				holder.avatarView.setTag(email);

				if (navigationFragment.avatarLoader != null) {
					// The listener is replaced on every bind, each time with one tied to this
					// parent grid.
					navigationFragment.avatarLoader.setLoadListener(new GridAvatarLoadCallback(this, parent));
					AvatarLoader.LoadedResultCache cache = navigationFragment.avatarLoader.getLoadedCache(email);

					if (cache != null) {
						Bitmap bitmap = cache.avatar;
						if (bitmap != null) {
							holder.avatarView.setImageBitmap(bitmap);
						} else {
							// A cache entry with no bitmap falls back to the business icon without
							// loading again.
							holder.avatarView.setImageResource(MailUtils.getBusinessIconRes(email));
						}
					} else {
						holder.avatarView.setImageResource(MailUtils.getBusinessIconRes(email));

						// The icon stays until GridAvatarLoadCallback delivers the bitmap and
						// finds this view by its tag.
						navigationFragment.avatarLoader.load(email);
					}
				} else {
					holder.avatarView.setImageResource(MailUtils.getBusinessIconRes(email));
				}
			}
		} else {
			// 最后一个为添加帐号
			if (position == getCount() - 1) {
				// The tag is a fixed marker rather than an address, so a loaded bitmap's key never
				// selects this cell.
				holder.avatarView.setTag("account_new_btn");
				holder.avatarView.setImageResource(DrawableIds.account_new_btn);
			} else {
				holder.avatarView.setTag(email);
				holder.avatarView.setImageResource(MailUtils.getBusinessIconRes(email));
			}
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (position <= getCount()) ? getAccountView(position, convertView, parent) : null;
	}
}
