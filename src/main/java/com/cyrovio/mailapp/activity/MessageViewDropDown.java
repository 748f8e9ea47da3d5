/*
 * A ContextCountHolder bound to a MessageView. Its notifyChanged runs the base behavior first and
 * then acts on the view's drop-down menu: it shows the menu anchored to the action bar if it is
 * hidden and dismisses it if it is showing. A null menu is left alone.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.WindowManager;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.view.ContextCountHolder;

class MessageViewDropDown extends ContextCountHolder {
	final MessageView view;
	public MessageViewDropDown(MessageView view, Context context,
			int defStyle) {
		super(context, defStyle);
		this.view = view;
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();
		WindowManager wm = null;
		// Toggles the drop-down menu below the action bar
		if(this.view.dropDownMenu!= null){
			if(!this.view.dropDownMenu.isShowing()){
				wm = (WindowManager) this.view.getSystemService(Context.WINDOW_SERVICE);
				// The menu is placed 40dp, converted to pixels, to the right of the action bar's
				// left edge, with no vertical offset.
				this.view.dropDownMenu.showAsDropDown(this.view.actionBar, MailUtils.dpToPx(this.view, 40.0F), 0);
			}else{
				this.view.dropDownMenu.dismiss();
			}
		}
	}

}
