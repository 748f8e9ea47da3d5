/*
 * Recording panel for a voice message, driving an AudioController. Clicks on typeIcon follow
 * state. In state 0, toggleRecording starts or stops recording, and stopping moves to state 1,
 * where togglePlayback starts or stops replay of the last recording. Each start resets the four
 * timer digits and starts a fresh ElapsedTimeTicker bound to this view. hideView stops whatever is
 * running and returns the fields and widgets to state 0. closeAction must be set before a
 * recording is stopped or cancel is pressed, since both call it with no null check.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.AudioController;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

import java.io.IOException;

/**
 * 发送语音邮件录音面板
 */
public class MailRecordView extends RelativeLayout implements View.OnClickListener {

	private Context context;
	
	private ImageButton cancelButton;
	
	private ImageView typeIcon;
	
	private ImageView alphaIcon;
	
	TextView typeText;
	
	TextView timeText;
	
	PlaybackControl closeAction;
	
	/**
	 * 0 means clicks on typeIcon record and 1 means they play back. Only toggleRecording sets 1;
	 * reset and hideView set 0.
	 */
	private int state;
	
	public MailRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MailRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MailRecordView(Context context) {
		super(context);
		initView(context);
	}
	
	private LayoutInflater inflater;
	
	/**
	 * Sends a broadcast with that action and the extra command "pause"; it affects only receivers
	 * listening for that action.
	 */
	public static void pauseMusicPlayback(Context context) {
	    final String musicpackage = "com.android.music.musicservicecommand";

	    Intent intent = new Intent(musicpackage);
	    intent.putExtra("command", "pause");
	    context.sendBroadcast(intent);
	}
	
	private void initView(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout_ attributes on record_layout's root are ignored
		// and addView applies default params.
		View view = inflater.inflate(LayoutRes.record_layout,
				null);
		addView(view);
		cancelButton = (ImageButton) view.findViewById(ResourceIds.record_cancel);
		cancelButton.setOnClickListener(this);
		
		typeIcon = (ImageView) view.findViewById(ResourceIds.record_type_icon);
		typeIcon.setOnClickListener(this);
		
		alphaIcon = (ImageView) view.findViewById(ResourceIds.record_alpha_nimation_icon);
		
		typeText = (TextView) view.findViewById(ResourceIds.record_type_text);
		timeText = (TextView) view.findViewById(ResourceIds.record_time_text);
		timeText.setVisibility(View.GONE);
		
		recorder = new AudioController();
		
	}
	
	private void startRecording() {
		recorder.startRecording();
		showRecordAnimation();
	}

	/**
	 * Stops recording and hides the recording animation.
	 */
	private void stopRecording() {
		recorder.stopRecording();
		hideRecordAnimation();
	}
	
	/**
	 * setAnimation only schedules the blink, which starts when the icon is next drawn.
	 */
	private void showRecordAnimation() {
		alphaIcon.setVisibility(View.VISIBLE);
		Animation alphaAnim = getRecordAlphaAnimation();
		alphaIcon.setAnimation(alphaAnim);
	}

	final void hideRecordAnimation() {
		alphaIcon.clearAnimation();
		alphaIcon.setVisibility(View.GONE);
	}
	
	private void togglePlayback() {
		if (recorder != null) {
			if (!playing) {
				resetTimer();
				// Concatenating onto "" keeps the ints as separate digits, so all four at 0 show
				// 00:00.
				timeText.setText("" + minTens + minOnes + ":"+ secTens+secOnes);
				recording=true;
				// Any ticker still running is stopped before a new one replaces it, so only one
				// ticker is live at a time.
				if (timerTask != null) {
					timerTask.stop();
					timerTask = null;
				}
				timerTask = new ElapsedTimeTicker(this);
				timerTask.start();
				recorder.playLastRecording();
				recorder.setListener(new RecordPlaybackCompletionListener(this));
				typeText.setText("点击停止播放");
				showRecordAnimation();
			} else {
				recording=false;
				resetTimer();
				timeText.setText("" + minTens + minOnes + ":"+ secTens+secOnes);
				if (timerTask != null) {
					timerTask.stop();
					timerTask = null;
				}
				recorder.stopPlayback();
				typeText.setText("点击播放录音");
				hideRecordAnimation();
			}
			playing=!playing;
		}
	}
	
	ElapsedTimeTicker timerTask;
	int secOnes;
	int secTens;
	int minOnes;
	int minTens;
	
	private void resetTimer() {
		secOnes = 0;
		secTens = 0;
		minOnes = 0;
		minTens = 0;
	}
	
	/**
	 * True between a successful start and the next stop of recording; recording and playing are
	 * tracked separately.
	 */
	private boolean recordingActive = false;
	boolean recording;
	boolean playing = false;
	
	AudioController recorder;
	
	/**
	 * Creates the recorder if it is null, then starts or stops recording according to
	 * recordingActive.
	 */
	public void toggleRecording() {
		if (recorder == null) {
			recorder = new AudioController();
		}
		if (!recordingActive) {
			// Other music is paused before the microphone is opened.
			pauseMusicPlayback(context);
			try {
				startRecording();
				typeIcon.setImageResource(DrawableIds.record_action);
				alphaIcon.setImageResource(DrawableIds.record_action_alpha_nimation_bg);
				typeText.setText("点击完成录音");
				timeText.setVisibility(View.VISIBLE);
				resetTimer();
				timeText.setText("" + minTens+minOnes + ":"+ secTens+secOnes);
				recording=true;
				if (timerTask != null) {
					timerTask.stop();
					timerTask = null;
				}
				timerTask = new ElapsedTimeTicker(this);
				timerTask.start();
			} catch (Exception e) {
				// An IOException gets the SD card message and any other exception gets the
				// recorder-busy message. Returning here leaves recordingActive false, so the next
				// click tries to start again.
				e.printStackTrace();
				if (e instanceof IOException) {
					Toast.makeText(context, "无法启动录音机，请确认SDCard可用", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "无法连接录音机，可能已被其他程序占用", Toast.LENGTH_LONG).show();
				}
				return;
			}
		} else {
			recording=false;
			if (timerTask != null) {
				timerTask.stop();
				timerTask = null;
			}
			stopRecording();
			// Throws NullPointerException if setCloseAction was never called.
			closeAction.onStop();
			typeIcon.setImageResource(DrawableIds.record_play);
			alphaIcon.setImageResource(DrawableIds.record_play_alpha_nimation_bg);
			typeText.setText("点击播放录音");
			state = 1;
		}
		recordingActive = !recordingActive;
	}
	
	public void playRecording(Uri uri) {
		if (recorder != null) {
			recorder.playUri(context, uri);
		}
	}
	
	public void showView(Animation.AnimationListener listener) {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
			Animation add_mark_appear_anim = AnimationUtils.loadAnimation(
					context, R.anim.footer_appear);
			add_mark_appear_anim.setAnimationListener(listener);
			setAnimation(add_mark_appear_anim);
		}
	}

	public void setCancelVisible(boolean visible) {
		cancelButton.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Sets state to 0 and then toggles. With no active recording this starts one; with an active
	 * one it stops it, which sets state back to 1.
	 */
	public void reset() {
		state = 0;
		toggleRecording();
	}
	
	/**
	 * The disappear animation runs only when the panel was visible, but the recorder, ticker,
	 * digits and icons are reset on every call.
	 */
	public void hideView(Animation.AnimationListener listener) {
		alphaIcon.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
		alphaIcon.clearAnimation();
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
			Animation add_mark_disappear_anim = AnimationUtils
					.loadAnimation(context,
							R.anim.footer_disappear);
			if (listener != null) {
				add_mark_disappear_anim.setAnimationListener(listener);
			}
			setAnimation(add_mark_disappear_anim);
		}
		if (recordingActive) {
			recorder.stopRecording();
		}
		if (playing) {
			recorder.stopPlayback();
		}
		recording = false;
		if (timerTask != null) {
			timerTask.stop();
			timerTask = null;
		}
		resetTimer();
		timeText.setText("" + minTens+minOnes + ":"+ secTens+secOnes);
		state = 0;
		playing = false;
		recordingActive = false;
		typeIcon.setImageResource(DrawableIds.record_default);
		alphaIcon.setImageResource(DrawableIds.record_action_alpha_nimation_bg);
		typeText.setText("点击开始录音");
	}
	
	public Animation getRecordAlphaAnimation(){
		// Fades from opaque to clear over 500 ms, then restarts. 1000 repeats make 1001 runs,
		// about 500 seconds, unless hideRecordAnimation clears it sooner.
		Animation alphaAnim = new AlphaAnimation(1, 0);
		alphaAnim.setDuration(500);
		alphaAnim.setRepeatCount(1000);
		return alphaAnim;
	}
	
	public Uri getRecordUri() {
		return  Uri.fromFile(recorder.getRecordedFile());
	}
	
	@Override
	public void onClick(View v) {
		// Cancel hides the panel with no listener, then notifies closeAction through onPlay.
		// typeIcon clicks in any state other than 0 or 1 do nothing.
		if (v == cancelButton) {
			hideView(null);
			closeAction.onPlay();
		}else if (v == typeIcon) {
			if (state == 0) {
				toggleRecording();
			}else if (state == 1) {
				togglePlayback();
			}
		}
	}

	public void setCloseAction(PlaybackControl action) {
		closeAction = action;
	}
}
