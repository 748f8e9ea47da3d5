/*
 * Common base for the app's FragmentActivity screens. It applies the configured language before
 * creation, restores and saves the active account through Mail189App, and reports pause and resume
 * to MobclickAgent and, when BaseXmlParser enables it, to NetStat. Every touch event passes
 * through a GestureDetector, whose SwipeGestureListener calls onSwipeLeft or onSwipeRight and
 * scrolls scrollView on a double tap. Tasks in the lazily created TaskRegistry are cancelled when
 * the activity finishes or is destroyed. onCreate delegates to initActivity, and that is where
 * super.onCreate actually runs.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.eshore.network.stat.NetStat;
import com.melletix.k9.helper.DateFormatHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.Locale;

public class BaseActivity extends FragmentActivity {
	/**
	 * Created on first getHelper call; it stays null if no screen asks for it, which is why both
	 * cancel sites check for null.
	 */
	private TaskRegistry helper;

	private DateFormat dateFormat;
	private DateFormat timeFormat;
	/**
	 * Created in initActivity; dispatchTouchEvent relies on it already existing.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Subclasses set this to let a double tap jump to the top or bottom; while it is null, double
	 * taps do nothing.
	 */
	protected ScrollView scrollView;

	/**
	 * Empty hook, called by SwipeGestureListener on a right-to-left... see onFling; subclasses
	 * override it to react to the gesture.
	 */
	protected void onSwipeRight() {
	}

	/**
	 * Slide animation moving the content towards the left edge.
	 * 
	 * @see #getSwipeRightAnimation()
	 */
	protected Animation getSwipeLeftAnimation() {
		return createSlideAnimation(0, -1);
	}

	/**
	 * Slide animation moving the content towards the right edge.
	 * 
	 * @see #getSwipeLeftAnimation()
	 */
	protected Animation getSwipeRightAnimation() {
		return createSlideAnimation(0, 1);
	}

	/**
	 * The offsets are fractions of the parent's width, so moving from 0 to -1 slides the content
	 * one full width to the left. The slide lasts 125 ms and speeds up as it goes.
	 */
	private Animation createSlideAnimation(float fromX, float toX) {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		slide.setDuration(125);
		slide.setFillBefore(true);
		slide.setInterpolator(new AccelerateInterpolator());

		return slide;
	}

	/**
	 * A five-character tag with '_' at index 2 is split into language and country: "zh_CN" becomes
	 * Locale("zh", "CN"). Any other non-empty string is used as the language alone. A null or
	 * empty value uses the device default locale.
	 */
	public static void applyLocale(Context context, String language) {
		Locale locale;
		if (language != null && !language.equals("")) {
			if (language.length() == 5 && language.charAt(2) == '_') {
				locale = new Locale(language.substring(0, 2), language.substring(3));
			} else {
				locale = new Locale(language);
			}
		} else {
			locale = Locale.getDefault();
		}

		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	protected void onSwipeLeft() {
	}

	protected void restoreAppState(Bundle savedInstanceState) {
		((Mail189App) getApplication()).restoreActiveAccount(savedInstanceState);
	}

	/**
	 * Runs super.onCreate itself, after the locale is applied, so the resources loaded during
	 * creation use the chosen language.
	 */
	public void initActivity(Bundle savedInstanceState, boolean requestFeatureProgress) {
		applyLocale(this, Mail189App.getLanguage());
		super.onCreate(savedInstanceState);

		initFormats();

		gestureDetector = new GestureDetector(new SwipeGestureListener(this));

		MobclickAgent.setDebugMode(false);
		MobclickAgent.onError(this);
	}

	/**
	 * The views get the event first, then the detector sees it too. The value returned is the
	 * detector's result, not the views'.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);

		return gestureDetector.onTouchEvent(ev);
	}

	public TaskRegistry getHelper() {
		if (helper == null) {
			helper = new TaskRegistry();
		}
		return helper;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before initActivity calls super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		initActivity(savedInstanceState, true);

		if (savedInstanceState != null) {
			// Saved state exists only on re-creation; on that path the active account is restored
			// from the bundle.
			restoreAppState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (helper != null) {
			helper.cancelAll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// getCurrentFocus() returns null when no view has focus, so the resulting exception is
		// caught here.
		try {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// ignored, e.g. when no view has focus
		}

		// Tasks are cancelled here only when the activity is finishing; a temporary pause leaves
		// them running.
		if (helper != null && isFinishing()) {
			helper.cancelAll();
		}

		MobclickAgent.onPause(this);

		if (BaseXmlParser.isNetStatEnabled()) {
			NetStat.onPausePage("189Activity");
		}
	}

	@Override
	public void onResume() {
		if (BaseXmlParser.isNetStatEnabled()) {
			NetStat.onResumePage();
		}

		super.onResume();

		MobclickAgent.onResume(this);

		Mail189App app = (Mail189App) getApplication();
		// Without a foreground app, the formats are reloaded and Mail189App.exiting is set;
		// otherwise the activity finishes and NetStat is told to exit.
		if (app == null || !app.isForeground()) {

			initFormats();
			Mail189App.exiting = true;

			return;
		}

		finish();
		if (BaseXmlParser.isNetStatEnabled()) {
			NetStat.exit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		((Mail189App) getApplication()).saveActiveAccount(outState);
	}

	/**
	 * Read from the current context, so a change to the system's date or time settings is picked
	 * up when this runs again in onResume.
	 */
	private void initFormats() {
		dateFormat = DateFormatHelper.getDateFormat(this);
		timeFormat = android.text.format.DateFormat.getTimeFormat(this);
	}

}
