/*
 * A dialog that spins an image while it is shown. The image must be set with setRefreshImage
 * before show(). show() then loads the animation using the kept context, clears any running
 * animation and starts it again.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyrovio.mail21cn.R;

public class LoadingDialog extends Dialog {
	Context context;
	ImageView refreshImage;
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContext(context);
	}
	
	private void setContext(Context context){
		this.context = context;
	}
	
	public void setRefreshImage(ImageView refreshImage) {
		this.refreshImage = refreshImage;
	}

	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.sms_sending_icon);
		// Clearing first makes a repeated show() restart the spin from the beginning.
		refreshImage.clearAnimation();
		refreshImage.startAnimation(anim);
	}
}
