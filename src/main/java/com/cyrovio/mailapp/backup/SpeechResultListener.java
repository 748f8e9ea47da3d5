package com.cyrovio.mailapp.backup;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * Collects recognition results on the helper and delivers them when the dialog ends.
 */
class SpeechResultListener implements RecognizerDialogListener{
	final SpeechRecognizerHelper owner;

	SpeechResultListener(SpeechRecognizerHelper speechRecognizerHelper) {
		this.owner=speechRecognizerHelper;
	}

	@Override
	public void onEnd(SpeechError error) {//结束回调
		// The error argument is not checked, so whatever text was collected is delivered. When it
		// is longer than one character, its last character is dropped; for example, "hello!"
		// becomes "hello".
		if(owner.callback != null && owner.resultText != null){
			if(owner.resultText.length() > 1) owner.resultText = owner.resultText.substring(0, owner.resultText.length()-1);
			owner.callback.deliverText(owner.resultText);
		}

	}

	@Override
	public void onResults(ArrayList<RecognizerResult> result,
			boolean isLast) {//识别结果回调
		StringBuilder text = new StringBuilder();
		for (RecognizerResult recognizerResult : result) {
			text.append(recognizerResult.text);
		}
		// Appends each batch across calls, because results can arrive in several parts.
		owner.resultText += text.toString();
	}
	}
