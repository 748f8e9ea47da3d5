/*
 * Builds a navigation bar by inflating a fixed layout into this RelativeLayout and keeping handles
 * to its home and back buttons, title text, drop icon and a row of right-hand buttons. Each
 * right-hand button is built from an ItemCountProvider, which supplies the button's image and is
 * stored as its tag. A tap on such a button reaches this view's onClick, which calls that
 * provider's notifyChanged.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 导航栏上的返回按钮、操作按钮及文字显示区
 */
public class NavigationActionBar extends RelativeLayout implements
		View.OnClickListener {

	View contentView;
	View messageView;
	LayoutInflater inflater;

	TextView messageText;
    ImageButton homeButton;
	ImageButton backButton;
	ImageView dropIcon;
	LinearLayout rightButtonContainer;

	public NavigationActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void clearRightButtons() {
		rightButtonContainer.removeAllViews();
	}
	
	/**
	 * Assigns all view fields. The constructor calls it, and every other method needs it to have
	 * run first.
	 */
	public void init(Context context) {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(
				com.cyrovio.mail21cn.R.layout.navigation_action_bar, null);
		addView(contentView);

		rightButtonContainer = (LinearLayout) contentView
				.findViewById(com.cyrovio.mail21cn.R.id.navigation_right_button_view);
        homeButton = (ImageButton) contentView.findViewById(com.cyrovio.mail21cn.R.id.nav_home);
		backButton = (ImageButton) contentView.findViewById(com.cyrovio.mail21cn.R.id.nav_back);
		messageView = contentView
				.findViewById(com.cyrovio.mail21cn.R.id.navigation_message_view);
		messageText = (TextView) contentView
				.findViewById(com.cyrovio.mail21cn.R.id.navigation_message);
		dropIcon = (ImageView) contentView
				.findViewById(com.cyrovio.mail21cn.R.id.navigation_drop_icon);
	}

	public void addRightButton(ItemCountProvider itemCountProvider) {
		// Inserting at the current child count appends, so buttons appear left to right in the
		// order they are added.
		int buttonCount = rightButtonContainer.getChildCount();
		rightButtonContainer.addView(createRightButton(itemCountProvider),
				buttonCount);
	}

	/**
	 * 设置返回图标模式
	 * @param isBackMode 
	 * <b>true</b>: 为返回图标
	 * <b>false</b>: 为Home图标
	 */
	public void setBackMode(boolean isBackMode) {
		if(isBackMode) {
		    homeButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		} else {
		    homeButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflating against the container with attachToRoot false gives the button LinearLayout
	 * parameters without attaching it; the caller decides where it goes.
	 */
	public View createRightButton(ItemCountProvider itemCountProvider) {
		View view = inflater.inflate(
				com.cyrovio.mail21cn.R.layout.navigation_right_view_button,
				rightButtonContainer, false);
		ImageButton btn = (ImageButton) view
				.findViewById(com.cyrovio.mail21cn.R.id.action_btn);
		// The value from getCount is used directly as a drawable resource id.
		btn.setImageResource(itemCountProvider.getCount());
		btn.setTag(itemCountProvider);
		btn.setOnClickListener(this);
		return view;
	}

	/**
	 * Hides the right-hand buttons (the edit button of a list with nothing left to edit).
	 */
	public void hideRightButton() {
		// Removes the buttons just as clearRightButtons does; they return only through
		// addRightButton.
		rightButtonContainer.removeAllViews();
	}

	public void showDropIcon() {
		dropIcon.setVisibility(View.VISIBLE);
	}

	public ImageButton getBackBtn() {
		return backButton;
	}

	public View getNavTextView() {
		return messageView;
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with an ItemCountProvider by createRightButton are handled; instanceof
		// is false for a null tag, so untagged views do nothing.
		if (v == contentView || !(v.getTag() instanceof ItemCountProvider)) {
			return;
		}
		ItemCountProvider itemCountProvider = (ItemCountProvider) v.getTag();
		itemCountProvider.notifyChanged();
	}

	public void setNavText(String title) {
		messageText.setText(title);
	}
}
