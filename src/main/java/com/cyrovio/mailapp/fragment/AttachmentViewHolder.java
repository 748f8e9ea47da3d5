package com.cyrovio.mailapp.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to one list row's checkbox, icon and its name, size and date text views.
 */
public class AttachmentViewHolder {
	CheckBox checkBox;
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	TextView dateView;
}
