/*
 * Resets the record view when playback completes: it stops and drops the elapsed-time ticker,
 * restores the label, hides the animation and flips the playing flag.
 */
package com.cyrovio.mailapp.view;

import android.media.MediaPlayer;

import com.cn21.android.utils.PlaybackCallback;

class RecordPlaybackCompletionListener implements PlaybackCallback {
    final MailRecordView recordView;

    RecordPlaybackCompletionListener(MailRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onPlaybackCompleted(MediaPlayer mp) {
        // Clearing recording also makes any queued tick do nothing.
        recordView.recording = false;

        if (recordView.timerTask != null) {
            recordView.timerTask.stop();
            recordView.timerTask = null;
        }

        recordView.typeText.setText("\u70b9\u51fb\u64ad\u653e\u5f55\u97f3");
        recordView.hideRecordAnimation();

        recordView.playing = !recordView.playing;
    }
}
