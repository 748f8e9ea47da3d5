/*
 * Preference activity base that overlays a custom title bar on the preference list. It inflates
 * the bar, pushes it below the status bar with a top margin, and adds it to the list view's root
 * view. Subclasses set the title and wire the back button after super.onCreate has run.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;

import java.lang.reflect.Field;

public class MyPreferenceActivity extends BasePreferenceActivity {

	private ImageButton btn_back = null;
	private TextView mTitle = null;

	public MyPreferenceActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with the application context and no parent, so its layout params are set
		// explicitly below.
		RelativeLayout r = (RelativeLayout) RelativeLayout.inflate(
				getApplicationContext(), R.layout.more_menu_actionbar, null);

		// 设置一个自定义布局
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		
		// 为状态栏留出位置
		lp.topMargin=getStateBarHeight();

		r.setLayoutParams(lp);
		mTitle = (TextView) r.findViewById(R.id.menu_more_title);
		btn_back = (ImageButton) r.findViewById(R.id.menu_morebar_back);

		// 将根布局当成自定义Titlebar的容器
		ViewGroup vg = (ViewGroup) this.getListView().getRootView();
		// The bar is added on top of the existing root. It is not placed in a separate title area.
		vg.addView(r);// 获取到根布局并对其添加想要的自定义布局。
	}

	/**
	 * Usable only after onCreate, since mTitle is null until then.
	 */
	public void setPreferenceTitle(String back) {
		mTitle.setText(back);
	}

	public ImageButton getBtn_back() {
		return btn_back;
	}
	
	
	// 通过反射读取系统状态栏高度
	private int getStateBarHeight() {
		int sbar = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

}
