/*
 * Opens a speech recognition dialog, after pausing music playback, with the SMS engine and an 8
 * kHz sample rate. start does nothing if context or callback is null. SpeechResultListener appends
 * each batch of results to resultText and, when the session ends, hands the text to the callback.
 * resultText is package-visible so the listener can change it; it is cleared before every dialog
 * so that text from an earlier session does not carry over.
 */
package com.cyrovio.mailapp.backup;

import android.content.Context;
import android.text.TextUtils;

import com.cyrovio.mailapp.view.MailRecordView;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

/**
 * 此类用于讯飞语音识别，调用方法：new 一个改对象，调start
 * 
 */

public class SpeechRecognizerHelper {
	private RecognizerDialog dialog; // 语音识别dialog
	private Context context;  //上下文
	String resultText = ""; // 识别结果
	ResultCallback callback;//结果返回接口
	public SpeechRecognizerHelper(Context context,ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 
	 * @return void 清空结果
	 */
	private void clearResult() {
		if (!resultText.equals("")) {
			resultText = "";
		}
	}

	/**
	 * 
	 * 启动语音识别对话框
	 */
	public void start() {
		if(context == null||callback == null)return;
		MailRecordView.pauseMusicPlayback(context);
		dialog = new RecognizerDialog(context, "appid=YOUR_IFLYTEK_APPID");
		dialog.setListener(new SpeechResultListener(this));
		String cloudGrammarSrc = null;
		// cloudGrammarSrc is null, so an empty grammar string is passed to the engine.
		String cloudGrammar = TextUtils.isEmpty(cloudGrammarSrc) ? "" : cloudGrammarSrc + ",";
		// 初始化识别引擎
		dialog.setEngine("sms", cloudGrammar, null);
		final String sampleRate = "rate8k";
		 // 设置采样率
        if (sampleRate.equals("rate8k")) {
            dialog.setSampleRate(SpeechConfig.RATE.rate8k);
        } else if (sampleRate.equals("rate11k")) {
            dialog.setSampleRate(SpeechConfig.RATE.rate11k);
        } else if (sampleRate.equals("rate16k")) {
            dialog.setSampleRate(SpeechConfig.RATE.rate16k);
        } else if (sampleRate.equals("rate22k")) {
            dialog.setSampleRate(SpeechConfig.RATE.rate22k);
        }
		// Cleared before show, so the listener starts appending to an empty string.
		clearResult();
		dialog.show();
	}

}
