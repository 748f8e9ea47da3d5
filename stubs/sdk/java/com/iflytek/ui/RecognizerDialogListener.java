// Stand-in for the iFlytek MSC speech SDK (com.iflytek.ui.RecognizerDialogListener): receives the
// recognised text from RecognizerDialog, then the end of the session (with an error or null).
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	void onEnd(SpeechError error);
}
