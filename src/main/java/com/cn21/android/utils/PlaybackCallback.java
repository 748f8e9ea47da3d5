package com.cn21.android.utils;

import android.media.MediaPlayer;

/**
 * Told when an AudioController playback reaches its end.
 */
public interface PlaybackCallback {
	void onPlaybackCompleted(MediaPlayer mp);
}
