package com.cn21.android.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import com.cyrovio.mailapp.StorageConfig;

import java.io.File;
import java.io.IOException;

/**
 * Records voice from the microphone to an AMR file in the temp audio dir and plays recordings
 * back. One recorder and one player at a time.
 */
public class AudioController {
	private MediaRecorder recorder;
	private MediaPlayer player;
	private File recordedFile;
	private PlaybackCallback listener;

	/**
	 * Starts a new recording into a new file; a running recording is stopped first. An
	 * IOException (no storage for the file) reaches the caller undeclared.
	 */
	public void startRecording() {
		stopRecording();
		recordedFile = new File(StorageConfig.getTempAudioDir(), "record_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordedFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			throw AudioController.<RuntimeException>sneakyThrow(e);
		} catch (RuntimeException e) {
			recorder.release();
			recorder = null;
			throw e;
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop() throws when nothing was captured; the recorder is released all the same
			}
			recorder.release();
			recorder = null;
		}
	}

	public File getRecordedFile() {
		return recordedFile;
	}

	public void setListener(PlaybackCallback listener) {
		this.listener = listener;
	}

	/**
	 * Plays the file of the last recording, if there is one.
	 */
	public void playLastRecording() {
		if (recordedFile == null) {
			return;
		}
		stopPlayback();
		player = new MediaPlayer();
		try {
			player.setDataSource(recordedFile.getAbsolutePath());
			start();
		} catch (IOException e) {
			e.printStackTrace();
			stopPlayback();
		}
	}

	public void playUri(Context context, Uri uri) {
		stopPlayback();
		player = new MediaPlayer();
		try {
			player.setDataSource(context, uri);
			start();
		} catch (IOException e) {
			e.printStackTrace();
			stopPlayback();
		}
	}

	private void start() throws IOException {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The listener is read at completion, so one set after the start is still told.
				if (listener != null) {
					listener.onPlaybackCompleted(mp);
				}
			}
		});
		player.prepare();
		player.start();
	}

	public void stopPlayback() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
	}

	// 不声明受检异常而直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
