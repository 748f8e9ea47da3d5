/*
 * A single action, run once the account panel has closed.
 */
package com.cyrovio.mailapp.fragment;

/**
 * 帐号面板收起后要执行的动作。
 */
interface Refreshable {
	void refresh();
}
