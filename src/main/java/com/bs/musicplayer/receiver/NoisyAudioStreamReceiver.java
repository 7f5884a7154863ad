/*
 * Pauses playback when the audio output is about to become noisy, but only when the headset
 * preference is enabled. If playback is not running, nothing happens.
 */
package com.bs.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.utils.Flog;
import com.bs.musicplayer.utils.PrefUtils;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) return;
        // When the headset preference is off, the broadcast is ignored entirely, even if music is
        // playing.
        if (!PrefUtils.getHeadset(context)) return;
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            //tai nghe bị rút ra: tạm dừng nếu đang phát
            Flog.debug("faihfahfa");
            if (SongService.playing) SongController.togglePlayPause(context);
        }
    }
}
