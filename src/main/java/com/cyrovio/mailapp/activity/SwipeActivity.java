/*
 * Base for secondary screens where a right swipe acts as back.
 */
package com.cyrovio.mailapp.activity;

/**
 * 二级界面：向右滑动等同于按返回键。
 */
public class SwipeActivity extends BaseActivity {

	@Override
	protected void onSwipeRight() {
		onBackPressed();
	}
}
