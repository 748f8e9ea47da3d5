package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.ColorResourceIds;

/**
 * Restyles two tabs when an animation ends. The text passed as selectedText gets text_color and
 * its icon is hidden. otherText gets nomal_state_blue and its icon is shown. So, going by the
 * code, the "selected" pair ends with the plain colour and no icon.
 */
class TabColorAnimationListener implements Animation.AnimationListener {
	final MailContactChooseActivity activity;
	
	TextView selectedText;
	TextView otherText;
	ImageView selectedIcon;
	ImageView otherIcon;
	
	public TabColorAnimationListener(MailContactChooseActivity activity, TextView selectedText, ImageView selectedIcon, 
			TextView otherText, ImageView otherIcon) {
		this.activity = activity;
		this.selectedText = selectedText;
		this.otherText = otherText;
		this.selectedIcon = selectedIcon;
		this.otherIcon = otherIcon;
	}

	@Override
    public void onAnimationStart(Animation animation) {

    }

	@Override
    public void onAnimationRepeat(Animation animation) {

    }

	@Override
    public void onAnimationEnd(Animation animation) {
		// Colours are looked up from the activity's resources each time the animation ends. The
		// swap happens only at the end, so both tabs keep their old look while the animation
		// plays.
		selectedText.setTextColor(activity.activity.getResources().getColor(ColorResourceIds.text_color));
		selectedIcon.setVisibility(View.INVISIBLE);
		otherText.setTextColor(activity.activity.getResources().getColor(ColorResourceIds.nomal_state_blue));
		otherIcon.setVisibility(View.VISIBLE);
	}
}
