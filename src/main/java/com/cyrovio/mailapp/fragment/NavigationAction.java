package com.cyrovio.mailapp.fragment;

/**
 * Callback run by NavigationActionClickListener when the navigation view is clicked.
 */
public interface NavigationAction {

	public abstract void onNavigate();

}
