/*
 * Inflates a fixed layout with three buttons into this LinearLayout and exposes them through
 * setters and getters. Every constructor calls init, which inflates the layout, adds it at full
 * width and height and looks up the three buttons by id. The setters and getters use the fields
 * filled there.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

/**
 * 联系人底部的操作栏，包含三个操作按钮
 */
public class ContactBottomActionBar extends LinearLayout {
	
	LayoutInflater inflater;
	
	View actionBarView;
	Button firstBtn;
	Button secondBtn;
	Button thirdBtn;
	
	public ContactBottomActionBar(Context context) {
		super(context);
		this.init(context);
	}
	
	public ContactBottomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	public ContactBottomActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	public void init(Context context) {
		inflater = LayoutInflater.from(context);
		// With a null parent, the inflated root's own layout params are not applied. The
		// MATCH_PARENT params passed to addView decide its size instead.
		actionBarView = inflater.inflate(LayoutRes.contact_bottom_action_bar, null);
		this.addView(actionBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		firstBtn = (Button) actionBarView.findViewById(ResourceIds.contact_bottom_btn_first);
		
		secondBtn = (Button) actionBarView.findViewById(ResourceIds.contact_bottom_btn_second);
		
		thirdBtn = (Button) actionBarView.findViewById(ResourceIds.contact_bottom_btn_third);
	}
	
	/*
	 * 设置第一个按钮的文字内容和可见性
	 */
	public void setFirstText(String content, boolean enable) {
		firstBtn.setText(content);
		// GONE rather than INVISIBLE, so a hidden button takes no space in the layout; the same
		// rule holds for the other two setters.
		firstBtn.setVisibility(enable?View.VISIBLE : View.GONE);
	}
	
	/*
	 * 设置第二个按钮的文字内容和可见性
	 */
	public void setSecondText(String content, boolean enable) {
		secondBtn.setText(content);
		secondBtn.setVisibility(enable?View.VISIBLE : View.GONE);
	}
	
	/*
	 * 设置第三个按钮的文字内容和可见性
	 */
	public void setThirdText(String content, boolean enable) {
		thirdBtn.setText(content);
		thirdBtn.setVisibility(enable?View.VISIBLE : View.GONE);
	}
	
	/**
	 * The getters return the live buttons, so callers can attach click listeners to them directly.
	 */
	public Button getFirstBtn() {
		return firstBtn;
	}
	
	public Button getSecondBtn() {
		return secondBtn;
	}
	
	public Button getThirdBtn() {
		return thirdBtn;
	}
}
