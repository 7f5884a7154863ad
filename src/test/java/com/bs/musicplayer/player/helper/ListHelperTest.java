/*
 * Fetches a stream's video streams from a local VideoServiceServer, sorts them from high to low,
 * and checks which index each ListHelper choice returns.
 */
package com.bs.musicplayer.player.helper;

import static org.junit.Assert.assertEquals;

import com.bs.musicplayer.OnlineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;

import standin.videoservice.VideoServiceServer;

/** Which quality the player picks from the streams sorted high to low. */
@RunWith(RobolectricTestRunner.class)
public class ListHelperTest {

    @Test
    public void picksTheQualityElseTheNextBelowElseTheLowest() throws Exception {
        // The server is needed only to fetch the streams, so it is stopped in the finally block
        // before any assertion runs.
        VideoServiceServer server = OnlineTestSupport.startServer();
        List<VideoStream> sorted;
        try {
            sorted = new ArrayList<>(StreamInfo.getInfo(ServiceList.YouTube, "a1").getVideoStreams());
        } finally {
            server.stop();
        }
        // Subtracting x's value from y's puts higher resolutions first; the assertions expect
        // 1080p, 720p and 360p in that order.
        sorted.sort((x, y) -> ListHelper.resolutionValue(y.getResolution()) - ListHelper.resolutionValue(x.getResolution()));
        assertEquals("1080p", sorted.get(0).getResolution());
        assertEquals(1, ListHelper.getDefaultResolutionIndex(null, sorted));          // 720p
        assertEquals(2, ListHelper.getPopupDefaultResolutionIndex(null, sorted));     // 480p -> 360p
        // A quality above every stream falls to the highest one below it.
        assertEquals(0, ListHelper.getResolutionIndex(null, sorted, "1440p"));        // -> 1080p
        assertEquals(1, ListHelper.getResolutionIndex(null, sorted, "720p60"));       // -> 720p
        assertEquals(2, ListHelper.getResolutionIndex(null, sorted, "144p"));         // none below: lowest
        assertEquals(1, ListHelper.getResolutionIndex(null, sorted, null));           // default
        // An empty list has no index to return, so the result is -1.
        assertEquals(-1, ListHelper.getResolutionIndex(null, new ArrayList<>(), "720p"));
    }
}
