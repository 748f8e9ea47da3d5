/*
 * Expands and collapses a menu anchored to a floating main button. onClick picks showMenu or
 * hideMenu from expanded. Each one turns the main button with MyRotateAnimation, which also fades
 * a translucent black backdrop over this whole layout, and scales and fades menuLayout toward its
 * bottom-right corner. The static clickEnabled flag drops clicks until runnable flips expanded, so
 * expanded describes the state from before the running animation. showMenu dereferences mainButton
 * and menuLayout, so both must be set before a click arrives.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrovio.mailapp.DimenResourceIds;
import com.cyrovio.mailapp.ResourceIds;

public class FloatingPopView extends RelativeLayout implements View.OnClickListener {

	/**
	 * The no-argument Handler binds to the Looper of the thread running this constructor, so
	 * runnable runs on that thread.
	 */
	protected FloatingPopView(Context context) {
		super(context);
		handler = new Handler();
		// Posted by FloatingPopAnimationListener once the menu's animation has ended.
		runnable = new Runnable() {
			public void run() {
				expanded = !expanded;
				clickEnabled = true;
			}
		};
	}

	private ImageView mainButton;
	private boolean expanded;

	/**
	 * Static, so one flag gates every instance at once. onClick clears it, and runnable sets it
	 * back to true after the menu's animation.
	 */
	private static boolean clickEnabled = true;

	private long animDuration;

	private RelativeLayout menuLayout;

	/**
	 * OUT turns the button from 0 to 135 degrees, and IN and DISAPPEAR turn it from 0 to -135, all
	 * about its centre. clearAnimation first drops any rotation still running, and fillAfter keeps
	 * the final angle.
	 */
	private void setMainFloatingButtonAnimation(MyRotateAnimation.FadeType type) {
		if (mainButton != null) {
			mainButton.clearAnimation();
			MyRotateAnimation rotateAnimation;

			float toDegrees = 135;
			if (type != MyRotateAnimation.FadeType.OUT) {
				toDegrees = -135;
			}
			rotateAnimation = new MyRotateAnimation(0, toDegrees,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// Passes this layout, not the button, so the backdrop tint covers the whole view.
			rotateAnimation.setView(this);
			rotateAnimation.setFadeType(type);
			rotateAnimation.setDuration(animDuration);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setFillAfter(true);
			mainButton.startAnimation(rotateAnimation);
		}
	}

	/**
	 * Grows the view to 130% about its centre while fading it to transparent, and hands that view
	 * to FloatingPopAnimationListener.
	 */
	private void setZoomInAnimation(View view) {
		if (view != null) {
			AnimationSet set = new AnimationSet(true);
			Animation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			set.addAnimation(scaleAnimation);
			set.addAnimation(alphaAnimation);
			set.setDuration(animDuration);
			set.setInterpolator(new LinearInterpolator());
			set.setFillAfter(true);
			set.setAnimationListener(new FloatingPopAnimationListener(this, view));
			view.startAnimation(set);
		}
	}

	private void setZoomOutAnimation(View view) {
		if (view != null) {
			AnimationSet set = new AnimationSet(true);
			Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			set.addAnimation(scaleAnimation);
			set.addAnimation(alphaAnimation);
			set.setDuration(animDuration);
			set.setInterpolator(new LinearInterpolator());
			set.setFillAfter(true);
			set.setAnimationListener(new FloatingPopAnimationListener(this, view));
			view.startAnimation(set);
		}
	}

	Handler handler;

	/**
	 * Makes this layout fill its parent, with its bottom padding and the main button's right
	 * margin both set to floating_button_to_bottom. This keeps the button pinned at the
	 * bottom-right while the layout grows to host the backdrop.
	 */
	public void showMenu() {
		// The cast needs this view to sit in a RelativeLayout; layout params from any other parent
		// type throw ClassCastException.
		RelativeLayout.LayoutParams params = (LayoutParams) this
				.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		params.setMargins(0, 0, 0, 0);
		this.setPadding(
				0,
				0,
				0,
				getContext().getResources().getDimensionPixelSize(
						DimenResourceIds.floating_button_to_bottom));
		this.setLayoutParams(params);

		LayoutParams mainButtonParams = (LayoutParams) mainButton
				.getLayoutParams();
		mainButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainButtonParams.setMargins(
				0,
				0,
				getContext().getResources().getDimensionPixelSize(
						DimenResourceIds.floating_button_to_bottom), 0);
		mainButton.setLayoutParams(mainButtonParams);

		menuLayout.setVisibility(View.VISIBLE);
		setMainFloatingButtonAnimation(MyRotateAnimation.FadeType.IN);

		// The menu grows from 30% to full size about its bottom-right corner (pivot 1,1) while
		// fading in. The overshoot interpolator lets the scale pass 1.0 briefly before it settles.
		AnimationSet set = new AnimationSet(true);
		Animation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
				RotateAnimation.RELATIVE_TO_SELF, 1f,
				RotateAnimation.RELATIVE_TO_SELF, 1f);
		Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(animDuration);
		set.setInterpolator(getContext(),
				android.R.anim.overshoot_interpolator);
		set.setFillAfter(true);
		set.setAnimationListener(new FloatingPopAnimationListener(this));
		menuLayout.startAnimation(set);
	}

	Runnable runnable;

	/**
	 * Reverses showMenu's animation: the menu shrinks to 30% toward the same corner and fades out
	 * linearly. Layout params set by showMenu stay as they are.
	 */
	public void hideMenu() {
		setMainFloatingButtonAnimation(MyRotateAnimation.FadeType.OUT);

		AnimationSet set = new AnimationSet(true);
		Animation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
				RotateAnimation.RELATIVE_TO_SELF, 1f,
				RotateAnimation.RELATIVE_TO_SELF, 1f);
		Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(animDuration);
		set.setInterpolator(new LinearInterpolator());
		set.setFillAfter(true);
		set.setAnimationListener(new FloatingPopAnimationListener(this));
		menuLayout.startAnimation(set);

	}

	@Override
	public void onClick(View v) {
		// Ignores clicks while an animation on any instance is in progress.
		if (!clickEnabled) {
			return;
		}
		clickEnabled = false;
		if (!expanded) {
			showMenu();
		} else {
			hideMenu();
		}
	}

	/**
	 * ImageButton alpha runs from 0 to 255, so 128 shows the button at about half opacity.
	 */
	public void setTextingButtonEnabled(boolean enabled) {
		ImageButton button = (ImageButton) menuLayout
				.findViewById(ResourceIds.texting_btn);
		if (enabled) {
			button.setAlpha(255);
		} else {
			button.setAlpha(128);
		}
	}

	public enum ActionType {
		WRITE_MAIL,
		TEXTING,
		ATTACHMENT_MAIL,
		VOICEMAIL;
	}

	/**
	 * Rotates the main button while fading the dimmed background of the
	 * given view in or out.
	 */
	static class MyRotateAnimation extends RotateAnimation {

		/**
		 * Only IN fades the backdrop in; OUT and DISAPPEAR both fade it out in
		 * applyTransformation.
		 */
		public enum FadeType {
			IN,
			OUT,
			DISAPPEAR;
		}

		public void setView(View view) {
			this.view = view;
		}

		public void setFadeType(FadeType fadeType) {
			this.fadeType = fadeType;
		}

		private View view;

		private FadeType fadeType;

		public MyRotateAnimation(float fromDegrees, float toDegrees,
				int pivotXType, float pivotXValue, int pivotYType,
				float pivotYValue) {
			super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
					pivotYValue);
		}

		/**
		 * Sets the tinted view's background to black with alpha up to 128, then applies the
		 * rotation. Example: at interpolatedTime 0.5 both directions give alpha 64; at 1.0 IN
		 * gives 128 and the others give 0.
		 */
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			if (view != null) {
				if (fadeType == FadeType.IN) {
					view.setBackgroundColor(Color.argb(
							(int) (128 * interpolatedTime), 0, 0, 0));
				} else {
					view.setBackgroundColor(Color.argb(
							(int) (128 * (1 - interpolatedTime)), 0, 0, 0));
				}
				view.invalidate();
			}
			super.applyTransformation(interpolatedTime, t);
		}
	}

}
