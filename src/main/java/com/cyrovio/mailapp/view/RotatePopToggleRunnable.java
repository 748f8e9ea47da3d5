/*
 * Finishes a toggle in one step unless a reset is pending. It closes an open menu and restores the
 * button image, then sets ready and flips closed.
 */
package com.cyrovio.mailapp.view;

import com.cyrovio.mail21cn.R;

class RotatePopToggleRunnable implements Runnable{

	final RotatePopView popView;
	
	RotatePopToggleRunnable(RotatePopView popView){
		this.popView = popView;
	}
	
	@Override
	public void run() {
		if ( popView.needsReset ){
			popView.resetChildren();
		}else{
			if (!popView.closed) {
				popView.closeMenu();
				popView.mainButton.setImageResource(R.drawable.composer_button);
			}

			RotatePopView.ready = true;
			popView.closed = !popView.closed;
		}
	}
}
