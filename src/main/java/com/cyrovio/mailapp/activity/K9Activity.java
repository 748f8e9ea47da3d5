/*
 * Base activity that sets the app's language, hides the title bar, and keeps date and time formats
 * in sync with the device. It also forwards every touch to a gesture detector, which turns
 * horizontal flings into onNext/onPrevious calls and double taps near the screen's top or bottom
 * edge into full scrolls of mTopView. Lifecycle hooks report page resume and pause to the
 * analytics and network-stat libraries. They also save and restore the active account, and clean
 * the lazily built AutoCancelController when the activity finishes or is destroyed.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.cn21.android.util.AutoCancelController;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ModuleConfig;
import com.eshore.network.stat.NetStat;
import com.melletix.k9.helper.DateFormatter;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.Locale;

public class K9Activity extends FragmentActivity {

	private DateFormat mDateFormat;

	private DateFormat mTimeFormat;

	private GestureDetector gestureDetector;

	protected ScrollView mTopView;
	
	private AutoCancelController mAutoCancelController;

	/**
	 * Built on first request, so the lifecycle methods below null-check the field instead of
	 * calling this getter.
	 */
	public AutoCancelController getAutoCancelController() {
		if (mAutoCancelController == null) {
			mAutoCancelController = new AutoCancelController();
		}
		return mAutoCancelController;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the global instance state
		((Mail189App) getApplication()).saveActiveAccount(outState);
	}

	/**
	 * Restore the global instance state of the Activity.
	 * 
	 * @param savedInstanceState
	 *            {@link Bundle} to restore.
	 */
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// Restore the global instance state
		((Mail189App) getApplication())
				.restoreActiveAccount(savedInstanceState);
	}

	/**
	 * requestWindowFeature must run before any content view is set, so it comes ahead of the
	 * delegated onCreate. The account is restored only after super.onCreate has run, and only when
	 * there is saved state.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		// 屏蔽标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		onCreate(icicle, true);
		if (icicle != null) {
			restoreInstanceState(icicle);
		}
	}

	/**
	 * The locale is applied before super.onCreate so that resources loaded during creation use the
	 * chosen language. The gesture detector is also created here, and dispatchTouchEvent depends
	 * on it.
	 */
	public void onCreate(Bundle icicle, boolean useTheme) {

		setLanguage(this, Mail189App.getLanguage());
		super.onCreate(icicle);
		setupFormats();
		// 开启手势识别
		gestureDetector = new GestureDetector(new MyGestureDetector());
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onError(this);
	}

	/**
	 * A null or empty string uses the device default. A five-character value with '_' at index 2,
	 * such as "pt_BR", becomes Locale("pt", "BR"). Anything else, such as "en", is passed whole as
	 * the language.
	 */
	public static void setLanguage(Context context, String k9Language) {
		Locale locale;
		if (k9Language == null || k9Language.equals("")) {
			locale = Locale.getDefault();
		} else if ((k9Language.length() == 5) && (k9Language.charAt(2) == '_')) {
			locale = new Locale(k9Language.substring(0, 2),
					k9Language.substring(3));
		} else {
			locale = new Locale(k9Language);
		}
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The views get the event first. The value returned is the detector's, not the view
		// hierarchy's.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public void onResume() {
		if (ModuleConfig.isSupportCTAppState()) {
			NetStat.onResumePage();
		}
		super.onResume();
		MobclickAgent.onResume(this);
		Mail189App app = ((Mail189App) getApplication());
		// When the application reports isForeground, this activity finishes itself instead of
		// refreshing its formats.
		if (app != null && app.isForeground()) {
			finish();
			if (ModuleConfig.isSupportCTAppState()) {
				NetStat.exit();
			}

		} else {
			// 首先刷新时间格式，以便更新显示
			setupFormats();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard for the focused view. Any exception, for example when nothing
		// has focus, is ignored.
		try {
			InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
		// The controller is cleaned here only when the activity is really finishing, not on a
		// plain pause.
		if (mAutoCancelController != null && this.isFinishing()) {
			mAutoCancelController.clean();
		}
		MobclickAgent.onPause(this);
		if (ModuleConfig.isSupportCTAppState()) {
			NetStat.onPausePage("189Activity");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAutoCancelController != null) {
			mAutoCancelController.clean();
		}
	}

	/**
	 * Re-read on each resume so a change to the system time format shows up without recreating the
	 * activity.
	 */
	private void setupFormats() {
		mDateFormat = DateFormatter.getDateFormat(this);
		mTimeFormat = android.text.format.DateFormat.getTimeFormat(this);
	}

	public DateFormat getTimeFormat() {
		return mTimeFormat;
	}

	public DateFormat getDateFormat() {
		return mDateFormat;
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final float SWIPE_MIN_DISTANCE_DIP = 130f;
		private static final float SWIPE_THRESHOLD_VELOCITY_DIP = 325f;
		private static final float SWIPE_MAX_OFF_PATH_DIP = 250f;

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			super.onDoubleTap(e);
			// 双击屏幕上部或下部时，将滚动视图快速滚动到顶部或底部
			if (mTopView != null) {
				// The raw screen Y is compared with the display height. For a 1920px-high screen,
				// taps above 480 scroll to the top and taps below 1440 scroll to the bottom, while
				// the middle half does nothing.
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int height = dm.heightPixels;
				if (e.getRawY() < (height / 4)) {
					mTopView.fullScroll(ScrollView.FOCUS_UP);
				} else if (e.getRawY() > (height - height / 4)) {
					mTopView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (Mail189App.gesturesEnabled()) {
				final float mGestureScale = getResources()
						.getDisplayMetrics().density;
				// Thresholds are given in dip and rounded to pixels. At density 2.0 the minimum
				// distance is 260px, the minimum velocity 650px/s and the maximum vertical drift
				// 500px.
				final int SWIPE_MIN_DISTANCE = (int) (SWIPE_MIN_DISTANCE_DIP
						* mGestureScale + 0.5f);
				final int SWIPE_THRESHOLD_VELOCITY = (int) (SWIPE_THRESHOLD_VELOCITY_DIP
						* mGestureScale + 0.5f);
				final int SWIPE_MAX_OFF_PATH = (int) (SWIPE_MAX_OFF_PATH_DIP
						* mGestureScale + 0.5f);
				try {
					// A fling that drifts vertically more than the limit is not treated as a
					// horizontal swipe.
					if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
						return false;
					// Finger moving left, so e1 is to the right of e2, calls onNext. Moving right
					// calls onPrevious.
					if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						onNext();
					} else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						onPrevious();
					}
				} catch (Exception e) {
				}
				// The fling is never reported as consumed.
				return false;
			}
			return false;
		}
	}

	protected void onNext() {

	}

	protected void onPrevious() {

	}

	protected Animation inFromRightAnimation() {
		return slideAnimation(0.0f, -1.0f);
	}

	protected Animation outToLeftAnimation() {
		return slideAnimation(0.0f, -1.0f);
	}

	/**
	 * X offsets are fractions of the parent's width, so 0 to -1 slides the view one full parent
	 * width to the left. Y stays fixed, and the 125 ms slide speeds up as it goes.
	 */
	private Animation slideAnimation(float from, float to) {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				from, Animation.RELATIVE_TO_PARENT, to,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		slide.setDuration(125);
		slide.setFillBefore(true);
		slide.setInterpolator(new AccelerateInterpolator());
		return slide;
	}
}
