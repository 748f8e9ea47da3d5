// Stand-in for the iFlytek MSC speech SDK (com.iflytek.speech.SpeechConfig): the sample rates the
// recogniser can record at.
package com.iflytek.speech;

public class SpeechConfig {

	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
