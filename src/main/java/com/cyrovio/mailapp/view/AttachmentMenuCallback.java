/*
 * Contract for a menu that can be shown, hidden and queried for activity.
 */
package com.cyrovio.mailapp.view;

public interface AttachmentMenuCallback {

	void show();

	void hide();

	boolean isActive();

}
