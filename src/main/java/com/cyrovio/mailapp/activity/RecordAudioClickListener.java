/*
 * Attaches the recording to the message as an audio/amr file, marks the draft as needing a save,
 * then reports the recording finished with false.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class RecordAudioClickListener implements View.OnClickListener {

	final MessageCompose composeActivity;

	RecordAudioClickListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(View v) {
		this.composeActivity.draftNeedsSaving = true;
		this.composeActivity.addAttachment(this.composeActivity.recordView
				.getRecordUri(), "audio/amr");
		this.composeActivity.onRecordFinished(false);
	}

}
