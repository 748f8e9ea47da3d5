// Stand-in for the iFlytek MSC speech SDK (com.iflytek.speech.RecognizerResult): one piece of
// recognised text that RecognizerDialog delivers to its listener.
package com.iflytek.speech;

public class RecognizerResult {

	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
