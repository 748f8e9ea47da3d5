/*
 * Counts one finished item animation, or resets the children if a reset is pending. After the last
 * item it closes an open menu, marks the view ready and flips closed.
 */
package com.cyrovio.mailapp.view;

import com.cyrovio.mail21cn.R;

class RotatePopStepRunnable implements Runnable{

	final RotatePopView popView;
	
	RotatePopStepRunnable(RotatePopView popView){
		this.popView = popView;
	}
	
	@Override
	public void run() {
		if ( popView.needsReset ){
			popView.resetChildren();
		}else{
			popView.animatingIndex++;
			if ( popView.animatingIndex >= popView.getChildCount() -1 ){
				if ( !popView.closed ){
					popView.closeMenu();
					popView.mainButton.setImageResource(R.drawable.composer_button);
				}
				
				RotatePopView.ready = true;
				popView.closed = !popView.closed;
			}
		}
			
	}
	
}
