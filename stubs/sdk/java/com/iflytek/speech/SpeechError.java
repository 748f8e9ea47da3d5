// Stand-in for the iFlytek MSC speech SDK (com.iflytek.speech.SpeechError): the error that
// RecognizerDialog passes to onEnd when recognition gives no text.
package com.iflytek.speech;

public class SpeechError {

	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	@Override
	public String toString() {
		return description + " (" + errorCode + ")";
	}
}
