package com.bs.musicplayer.player.mediaitem;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;
import java.util.Optional;

/**
 * Tag that VideoPlaybackResolver attaches to each ExoPlayer media item: the stream it plays and
 * the quality choice it was made from.
 */
public final class MediaItemTag {
    @Nullable
    private final StreamInfo streamInfo;
    @Nullable
    private final Quality quality;

    public MediaItemTag(@Nullable StreamInfo streamInfo, @Nullable Quality quality) {
        this.streamInfo = streamInfo;
        this.quality = quality;
    }

    /**
     * The tag of a media item, empty when the item is null or carries no MediaItemTag.
     */
    public static Optional<MediaItemTag> from(@Nullable MediaItem mediaItem) {
        if (mediaItem == null || mediaItem.localConfiguration == null
                || !(mediaItem.localConfiguration.tag instanceof MediaItemTag)) {
            return Optional.empty();
        }
        return Optional.of((MediaItemTag) mediaItem.localConfiguration.tag);
    }

    public Optional<Quality> getMaybeQuality() {
        return Optional.ofNullable(quality);
    }

    public Optional<StreamInfo> getMaybeStreamInfo() {
        return Optional.ofNullable(streamInfo);
    }

    /**
     * The streams to choose from, highest resolution first, and the index of the one playing.
     */
    public static final class Quality {
        public final List<VideoStream> sortedVideoStreams;
        public final int selectedVideoStreamIndex;

        public Quality(List<VideoStream> sortedVideoStreams, int selectedVideoStreamIndex) {
            this.sortedVideoStreams = sortedVideoStreams;
            this.selectedVideoStreamIndex = selectedVideoStreamIndex;
        }
    }
}
