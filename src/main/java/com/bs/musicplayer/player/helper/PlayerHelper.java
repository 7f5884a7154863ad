/*
 * Static settings of the video player: the track selector, the seek mode, and saving speed, pitch
 * and silence skipping in the player's shared preferences under the keys below.
 */
package com.bs.musicplayer.player.helper;

import android.content.Context;

import com.bs.musicplayer.player.YoutubePlayer;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

/**
 * Settings of the video player.
 */
public class PlayerHelper {
    public static final String KEY_PLAYBACK_SPEED = "playback_speed";
    public static final String KEY_PLAYBACK_PITCH = "playback_pitch";
    public static final String KEY_PLAYBACK_SKIP_SILENCE = "playback_skip_silence";

    public static ExoTrackSelection.Factory getQualitySelector() {
        // Adaptive selection lets the player switch between tracks as the measured bandwidth
        // changes.
        return new AdaptiveTrackSelection.Factory();
    }

    /**
     * Seeks land exactly on the requested position.
     */
    public static SeekParameters getSeekParameters(Context context) {
        // Exact seeks can take longer than keyframe seeks, because decoding must run from the
        // keyframe before the target.
        return SeekParameters.EXACT;
    }

    public static void savePlaybackParametersToPrefs(YoutubePlayer player, float speed, float pitch, boolean skipSilence) {
        // All three values go in one edit; apply updates memory at once and writes to disk later.
        player.sharedPreferences.edit()
                .putFloat(KEY_PLAYBACK_SPEED, speed)
                .putFloat(KEY_PLAYBACK_PITCH, pitch)
                .putBoolean(KEY_PLAYBACK_SKIP_SILENCE, skipSilence)
                .apply();
    }
}
