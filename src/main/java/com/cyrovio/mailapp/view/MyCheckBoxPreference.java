/*
 * A checkbox preference that shows its checked state as the background of the ImageView with id
 * right_icon, so the row layout must contain that view.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.ResourceIds;

public class MyCheckBoxPreference extends CheckBoxPreference {

	public MyCheckBoxPreference(Context context) {
		super(context);
	}
	public MyCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyCheckBoxPreference(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// The image is chosen again on each bind, so it follows isChecked whenever the row is
		// rebound, e.g. after the value changes.
		ImageView imageView = (ImageView)view.findViewById(ResourceIds.right_icon);
		boolean checked = isChecked();
		if(checked){
			imageView.setBackgroundResource(DrawableIds.setting_check_on);
		}else{
			imageView.setBackgroundResource(DrawableIds.setting_check_off);
		}
	}
}
