/*
 * Forwards every LoadControl call to one DefaultLoadControl built with its default buffer
 * durations, passing the arguments through unchanged and returning its result, so the player
 * buffers exactly as ExoPlayer's default does.
 */
package com.bs.musicplayer.player.helper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

/**
 * Buffering policy of the video player: ExoPlayer's DefaultLoadControl.
 */
public class LoadController implements LoadControl {
    private final LoadControl internalLoadControl = new DefaultLoadControl();

    @Override
    public void onPrepared() {
        // The player calls these lifecycle hooks when it prepares, stops and releases;
        // DefaultLoadControl resets its buffer accounting on each.
        internalLoadControl.onPrepared();
    }

    @Override
    public void onTracksSelected(Timeline timeline, MediaPeriodId mediaPeriodId, Renderer[] renderers,
                                 TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        // Both forms of onTracksSelected, like both forms of shouldStartPlayback, are forwarded
        // because the interface declares them and the player may call either one.
        internalLoadControl.onTracksSelected(timeline, mediaPeriodId, renderers, trackGroups, trackSelections);
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        internalLoadControl.onTracksSelected(renderers, trackGroups, trackSelections);
    }

    @Override
    public void onStopped() {
        internalLoadControl.onStopped();
    }

    @Override
    public void onReleased() {
        internalLoadControl.onReleased();
    }

    @Override
    public Allocator getAllocator() {
        // The allocator hands out the memory buffers that hold loaded media.
        return internalLoadControl.getAllocator();
    }

    @Override
    public long getBackBufferDurationUs() {
        // How much already-played media is kept for seeking back.
        return internalLoadControl.getBackBufferDurationUs();
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return internalLoadControl.retainBackBufferFromKeyframe();
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        // Decides whether to keep loading ahead, given how much is already buffered.
        return internalLoadControl.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
    }

    @Override
    public boolean shouldStartPlayback(Timeline timeline, MediaPeriodId mediaPeriodId, long bufferedDurationUs,
                                       float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // Decides whether enough is buffered to start playback, or to resume it after rebuffering.
        return internalLoadControl.shouldStartPlayback(timeline, mediaPeriodId, bufferedDurationUs, playbackSpeed,
                rebuffering, targetLiveOffsetUs);
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return internalLoadControl.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }
}
