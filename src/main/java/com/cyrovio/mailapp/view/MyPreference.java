/*
 * A plain preference whose row shows a fixed arrow image as the background of the ImageView with
 * id right_icon. The row layout must contain that view, because the lookup result is used
 * directly.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.ResourceIds;

public class MyPreference extends Preference {

	public MyPreference(Context context) {
		super(context);
	}

	public MyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ImageView imageView = (ImageView)view.findViewById(ResourceIds.right_icon);
		imageView.setBackgroundResource(DrawableIds.list_arrow_blue);
	}
}
