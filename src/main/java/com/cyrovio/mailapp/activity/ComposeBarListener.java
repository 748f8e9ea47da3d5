/*
 * Connects the playback bar to the compose activity: play reports the recording finished and stop
 * reports it cancelled, both passing true.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.PlaybackControl;

class ComposeBarListener implements PlaybackControl {

	final MessageCompose composeActivity;

	ComposeBarListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onPlay() {
		this.composeActivity.onRecordFinished(true);
	}

	@Override
	public void onStop() {
		this.composeActivity.onRecordCancelled(true);
	}

}
