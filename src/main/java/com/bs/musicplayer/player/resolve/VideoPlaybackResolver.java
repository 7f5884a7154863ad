package com.bs.musicplayer.player.resolve;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bs.musicplayer.player.helper.ListHelper;
import com.bs.musicplayer.player.helper.PlayerDataSource;
import com.bs.musicplayer.player.mediaitem.MediaItemTag;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a stream into the MediaSource the player plays. The video streams are sorted from the
 * highest resolution down; the chosen playback quality (or, without one, the default) picks one
 * of them through the QualityResolver. The media item carries a MediaItemTag with that choice.
 */
public class VideoPlaybackResolver {
    private final Context context;
    private final PlayerDataSource dataSource;
    private final QualityResolver qualityResolver;
    @Nullable
    private String playbackQuality;
    @Nullable
    private StreamInfo currentInfo;

    public VideoPlaybackResolver(Context context, PlayerDataSource dataSource, QualityResolver qualityResolver) {
        this.context = context;
        this.dataSource = dataSource;
        this.qualityResolver = qualityResolver;
    }

    public void setPlaybackQuality(@Nullable String playbackQuality) {
        this.playbackQuality = playbackQuality;
    }

    /**
     * Throws IOException when the stream has no video stream to play.
     */
    public MediaSource resolve(StreamInfo info) throws IOException {
        currentInfo = info;
        List<VideoStream> sorted = new ArrayList<>(info.getVideoStreams());
        sorted.sort((a, b) -> ListHelper.resolutionValue(b.getResolution()) - ListHelper.resolutionValue(a.getResolution()));
        int index = playbackQuality == null
                ? qualityResolver.getDefaultResolutionIndex(sorted)
                : qualityResolver.getOverrideResolutionIndex(sorted, playbackQuality);
        if (index < 0 || index >= sorted.size()) {
            throw new IOException("no video stream for " + info.getName());
        }
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(sorted.get(index).getContent())
                .setMediaId(info.getUrl())
                .setTag(new MediaItemTag(info, new MediaItemTag.Quality(sorted, index)))
                .build();
        return dataSource.getProgressiveMediaSourceFactory().createMediaSource(mediaItem);
    }

    /**
     * The last resolved stream again, with the current playback quality; null when nothing was
     * resolved yet.
     */
    @Nullable
    public MediaSource resolveCurrentStream() throws IOException {
        return currentInfo == null ? null : resolve(currentInfo);
    }

    public interface QualityResolver {
        int getOverrideResolutionIndex(List<VideoStream> sortedVideos, String playbackQuality);

        int getDefaultResolutionIndex(List<VideoStream> sortedVideos);
    }
}
