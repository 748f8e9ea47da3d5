// Stand-in for the iFlytek MSC speech SDK (com.iflytek.ui.RecognizerDialog): the real dialog
// records from the microphone and has iFlytek's cloud recognise the speech. Both are outside the
// run, so show() delivers, through the same listener calls, the text that the run supplies in the
// system property "iflytek.recognizer.text", or onEnd with a SpeechError when none is set.
package com.iflytek.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog {

	/** System property holding the text the "speaker" says. */
	public static final String PROPERTY_TEXT = "iflytek.recognizer.text";

	/** Error code for a session in which nothing was heard. */
	private static final int ERROR_NO_SPEECH = 10118;

	private static final String TAG = "RecognizerDialog";

	private final String initParams;
	private RecognizerDialogListener listener;
	private String engine;
	private SpeechConfig.RATE sampleRate = SpeechConfig.RATE.rate16k;

	public RecognizerDialog(Context context, String initParams) {
		this.initParams = initParams;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		this.sampleRate = rate;
	}

	/**
	 * Starts a session; the results come later on the main thread, as they would after the user
	 * has spoken.
	 */
	public void show() {
		final String text = System.getProperty(PROPERTY_TEXT);
		Log.i(TAG, "session " + initParams + " engine=" + engine + " rate=" + sampleRate
				+ (text == null ? ": no speech" : ": heard " + text));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (text == null || text.length() == 0) {
					listener.onEnd(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
					return;
				}
				ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
				results.add(new RecognizerResult(text));
				listener.onResults(results, true);
				listener.onEnd(null);
			}
		});
	}
}
