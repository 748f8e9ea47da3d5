/*
 * The callback pair the navigation list uses to tell the main screen about a choice.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.AnimationEndCallback;

/**
 * 左侧导航选中一项后回调主界面：先收起抽屉（收起后执行 listener），选中的是查询时再给出查询文字。
 */
public interface SelectionCallback {

	public void onItemSelected(AnimationEndCallback listener);

	public void onQuerySelected(String queryString);

}
