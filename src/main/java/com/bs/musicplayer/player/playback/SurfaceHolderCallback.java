package com.bs.musicplayer.player.playback;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Gives the player the video surface each time it is created and takes it away when it is
 * destroyed, so playback survives the surface being recreated.
 */
public class SurfaceHolderCallback implements SurfaceHolder.Callback {
    private final ExoPlayer player;

    public SurfaceHolderCallback(Context context, ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        player.setVideoSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        player.clearVideoSurface();
    }

    public void release() {
        player.clearVideoSurface();
    }
}
