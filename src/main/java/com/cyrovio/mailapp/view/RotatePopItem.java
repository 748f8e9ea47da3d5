package com.cyrovio.mailapp.view;

/**
 * The popup menu item(like button) object which can be attach under a RotatePopView
 */
public interface RotatePopItem {
	
	/**
	 * The type of this item
	 */
	public int getType();
	
	/**
	 * Perform the action defined by this menu item
	 */
	public void perform();
	
}
