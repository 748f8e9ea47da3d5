package com.cyrovio.mailapp.view;

/**
 * The Animation state the MainFloatingButton of a RotatePopView can have.
 */
enum FloatingButtonAnimation{
	/**
	 * DISAPPEAR is set when a menu item is clicked.
	 */
	IN, OUT, DISAPPEAR;
}
