/*
 * Checks how StreamTypeUtil groups stream types: live and post-live video count as video, and
 * their audio counterparts count as audio. Plain video and plain audio do not cross groups, and
 * live audio counts as live while post-live and NONE do not. It runs as plain JUnit because no
 * Android API is touched.
 */
package com.bs.musicplayer.player.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.schabi.newpipe.extractor.stream.StreamType;

/** The stream-type groups: live kinds count as audio or video too, post-live ones are not live. */
public class StreamTypeUtilTest {

    @Test
    public void groupsStreamTypes() {
        assertTrue(StreamTypeUtil.isVideo(StreamType.LIVE_STREAM) && StreamTypeUtil.isVideo(StreamType.POST_LIVE_STREAM));
        assertTrue(StreamTypeUtil.isAudio(StreamType.AUDIO_LIVE_STREAM) && StreamTypeUtil.isAudio(StreamType.POST_LIVE_AUDIO_STREAM));
        assertFalse(StreamTypeUtil.isAudio(StreamType.VIDEO_STREAM) || StreamTypeUtil.isVideo(StreamType.AUDIO_STREAM));
        assertTrue(StreamTypeUtil.isLive(StreamType.AUDIO_LIVE_STREAM));
        assertFalse(StreamTypeUtil.isLive(StreamType.POST_LIVE_STREAM) || StreamTypeUtil.isLive(StreamType.NONE));
    }
}
