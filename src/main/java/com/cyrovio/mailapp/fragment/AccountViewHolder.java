/*
 * Caches a grid cell's avatar and name views. AccountGridAdapter stores the holder in the cell's
 * tag, so a recycled cell skips repeated view lookups.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {

	final MainActivityNavigationFragment navigationFragment;

	ImageView avatarView;
	TextView nameView;

	AccountViewHolder(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}
}
