/*
 * The single focus request is built once, with media usage and movie content type, and is reused
 * for both requesting and abandoning focus. The system reports focus changes to
 * onAudioFocusChange, which sets the ExoPlayer's volume and play state.
 */
package com.bs.musicplayer.player.helper;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Audio focus of the video player. Focus is asked for on play and given back on pause. Losing it
 * pauses the player; a short loss resumes it when focus returns, and a loss that allows ducking
 * lowers the volume until then.
 */
public class AudioReactor implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Volume factor while another app briefly plays over this one: 20% of full volume.
     */
    private static final float DUCK_VOLUME = 0.2f;

    private final ExoPlayer player;
    private final AudioManager audioManager;
    private final AudioFocusRequestCompat request;
    /**
     * Set only by a transient loss; cleared by a permanent loss and once playback has resumed.
     */
    private boolean resumeOnFocusGain;

    public AudioReactor(Context context, ExoPlayer player) {
        this.player = player;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Built once because abandoning focus must be given the same request object that was used
        // to ask for it.
        this.request = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
                        .build())
                .setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(this)
                .build();
    }

    public void requestAudioFocus() {
        AudioManagerCompat.requestAudioFocus(audioManager, request);
    }

    public void abandonAudioFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, request);
    }

    public void dispose() {
        abandonAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores full volume after ducking, even when no pause happened.
                player.setVolume(1f);
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false;
                    player.play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                player.setVolume(DUCK_VOLUME);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Remembers whether playback was meant to be running, so a pause the user had
                // already made is not undone when focus returns.
                resumeOnFocusGain = player.getPlayWhenReady();
                player.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // After a permanent loss, playback never resumes on its own; any other focus value
                // leaves the player untouched.
                resumeOnFocusGain = false;
                player.pause();
                break;
        }
    }
}
