/*
 * When its button is tapped, logs an analytics event and starts the compose activity's speech
 * recognizer.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SpeechRecognitionClickListener implements View.OnClickListener {

	final MessageCompose composeActivity;

	SpeechRecognitionClickListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(View arg0) {
		MobclickAgent.onEvent(composeActivity,
				"SpeechRecognition");
		this.composeActivity.speechRecognizer.start();
	}

}
