/*
 * Base for the main screen's middle-area fragments. Subclasses build their view in
 * createContentView, pass it to initNavigationBar so the top-left button runs whatever
 * navigationAction is set at click time, and get background tasks a shared registry from
 * getTaskRegistry. onDestroy marks the fragment destroyed and cancels the registered tasks, so
 * callers can check isFragmentDestroyed before touching views.
 */
package com.cyrovio.mailapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;

/**
 * 主界面中间区域各片段的基类：导航栏（左上角按钮执行 navigationAction，主界面用它开关抽屉）、
 * 片段是否正在显示，以及片段销毁时一并取消的任务。
 */
public class NavigationFunctionBaseFragment extends Fragment {
	/**
	 * Package-private so NavigationActionClickListener can read it on each click; while null, the
	 * button does nothing.
	 */
	NavigationAction navigationAction;

	protected NavigationActionBar navigationBar;

	/**
	 * Created on the first getTaskRegistry call; stays null if nothing asked for it, which
	 * onDestroy checks.
	 */
	private TaskRegistry taskRegistry;

	private boolean fragmentDestroyed = false;

	public void setNavigationAction(NavigationAction navigationAction) {
		this.navigationAction = navigationAction;
	}

	/**
	 * 在片段的视图里找出导航栏（id navigation_bar），左上角按钮交给 navigationAction。
	 */
	protected void initNavigationBar(View view) {
		// The view must contain navigation_bar with nav_home inside it, or the next call has no
		// view to work on.
		navigationBar = (NavigationActionBar) view.findViewById(R.id.navigation_bar);
		navigationBar.findViewById(R.id.nav_home).setOnClickListener(new NavigationActionClickListener(this));
	}

	/**
	 * 片段已被换下（不在界面上）或被隐藏。
	 */
	public boolean isFragmentHidden() {
		return !isAdded() || isHidden();
	}

	/**
	 * 各片段在这里建自己的视图。
	 */
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater, container, savedInstanceState);
	}

	public boolean isFragmentDestroyed() {
		return fragmentDestroyed;
	}

	public TaskRegistry getTaskRegistry() {
		if (taskRegistry == null) {
			taskRegistry = new TaskRegistry();
		}
		return taskRegistry;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before cancelling, so code running after destruction sees the flag.
		fragmentDestroyed = true;
		if (taskRegistry != null) {
			taskRegistry.cancelAll();
		}
	}
}
