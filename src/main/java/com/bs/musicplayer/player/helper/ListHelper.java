package com.bs.musicplayer.player.helper;

import android.content.Context;

import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

/**
 * Picks a stream from a list sorted from the highest resolution down. A quality such as "720p"
 * selects the stream of that resolution, else the highest one below it, else the lowest stream.
 * Without a quality the default is 720p in the player and 480p in the popup. -1 for an empty list.
 */
public class ListHelper {
    public static final String DEFAULT_RESOLUTION = "720p";
    public static final String DEFAULT_POPUP_RESOLUTION = "480p";

    public static int getResolutionIndex(Context context, List<VideoStream> videoStreams, String quality) {
        return getIndex(videoStreams, quality != null ? quality : DEFAULT_RESOLUTION);
    }

    public static int getPopupResolutionIndex(Context context, List<VideoStream> videoStreams, String quality) {
        return getIndex(videoStreams, quality != null ? quality : DEFAULT_POPUP_RESOLUTION);
    }

    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        return getIndex(videoStreams, DEFAULT_RESOLUTION);
    }

    public static int getPopupDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        return getIndex(videoStreams, DEFAULT_POPUP_RESOLUTION);
    }

    /**
     * The number in front of the "p" of a resolution ("720p60" gives 720), 0 when there is none.
     */
    public static int resolutionValue(String resolution) {
        if (resolution == null) {
            return 0;
        }
        int end = 0;
        while (end < resolution.length() && Character.isDigit(resolution.charAt(end))) {
            end++;
        }
        return end > 0 ? Integer.parseInt(resolution.substring(0, end)) : 0;
    }

    private static int getIndex(List<VideoStream> videoStreams, String quality) {
        if (videoStreams == null || videoStreams.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < videoStreams.size(); i++) {
            if (quality.equals(videoStreams.get(i).getResolution())) {
                return i;
            }
        }
        int wanted = resolutionValue(quality);
        for (int i = 0; i < videoStreams.size(); i++) {
            if (resolutionValue(videoStreams.get(i).getResolution()) <= wanted) {
                return i;
            }
        }
        return videoStreams.size() - 1;
    }
}
