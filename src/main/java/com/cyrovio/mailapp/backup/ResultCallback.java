/*
 * Receives the final recognized text once a recognition session ends.
 */
package com.cyrovio.mailapp.backup;

public interface ResultCallback{
	/**
	 * 语音识别结束后，将识别出的文本传给调用方
	 */
	public void deliverText(String text);
}
