/*
 * Sorts NewPipe extractor stream types into audio, video and live groups by comparing them with
 * fixed enum constants. Live covers both audio and video live streams. Post-live types count as
 * audio or video but never as live.
 */
package com.bs.musicplayer.player.util;

import org.schabi.newpipe.extractor.stream.StreamType;

public final class StreamTypeUtil {
    public static boolean isAudio(final StreamType streamType) {
        return streamType == StreamType.AUDIO_STREAM
                || streamType == StreamType.AUDIO_LIVE_STREAM
                || streamType == StreamType.POST_LIVE_AUDIO_STREAM;
    }

    public static boolean isVideo(final StreamType streamType) {
        return streamType == StreamType.VIDEO_STREAM
                || streamType == StreamType.LIVE_STREAM
                || streamType == StreamType.POST_LIVE_STREAM;
    }

    public static boolean isLive(final StreamType streamType) {
        return streamType == StreamType.LIVE_STREAM
                || streamType == StreamType.AUDIO_LIVE_STREAM;
    }
}
