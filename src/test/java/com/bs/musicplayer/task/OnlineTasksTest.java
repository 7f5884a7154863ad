/*
 * Runs search, trending and stream-info tasks through NewPipe against one local video-service
 * server. The server is started before the class and stopped after it, and all tests share it.
 * Each task reports to an Outcome that the test awaits before reading its result or error code.
 * Items are compared by ID against the server's fixed catalog. The first test also checks that
 * NewPipe's downloader is DownloaderImpl.
 */
package com.bs.musicplayer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bs.musicplayer.OnlineTestSupport;
import com.bs.musicplayer.OnlineTestSupport.Outcome;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.helper.DownloaderImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;

import standin.videoservice.VideoServiceServer;

/** Search, trending and stream info through NewPipe as MyApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTasksTest {
    private static VideoServiceServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = OnlineTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Maps each model to getId, keeping the order the task returned.
     */
    private static List<String> names(List<IModel> models) {
        List<String> names = new ArrayList<>();
        for (IModel m : models) {
            names.add(m.getId());
        }
        return names;
    }

    @Test
    public void searchGivesTheCatalogsMatchingVideos() throws Exception {
        assertTrue(NewPipe.getDownloader() instanceof DownloaderImpl);
        Outcome<List<IModel>> out = new Outcome<>();
        YoutubeSearchTask.startSearch(context, new BAsyncTask(), "lofi", out);
        List<IModel> found = out.await().result;
        assertEquals(List.of("Lofi Beats to Relax", "Lofi Rain Sounds"), names(found));
        IModel first = found.get(0);
        assertEquals("Chill Cat", first.getTitle());
        // Count, timestamp and the watch URL as subtitle all come from the first catalog entry,
        // with the URL on the local server's base.
        assertEquals(215, first.getCount());
        assertEquals(500, first.getTimestamp());
        assertEquals(server.getBaseUrl() + "/watch?v=a1", first.getSubtitle());

        Outcome<List<IModel>> narrow = new Outcome<>();
        // Matching ignores case and narrows with more words: "lofi" matches two videos, "LOFI
        // rain" only one.
        YoutubeSearchTask.startSearch(context, new BAsyncTask(), "LOFI rain", narrow);
        assertEquals(List.of("Lofi Rain Sounds"), names(narrow.await().result));
    }

    @Test
    public void trendingComesInViewOrder() throws Exception {
        Outcome<List<IModel>> out = new Outcome<>();
        YoutubeTrendingTask.startTrending(context, new BAsyncTask(), out);
        assertEquals(List.of("Rock Anthem Live", "Lofi Rain Sounds", "Lofi Beats to Relax"), names(out.await().result));
    }

    @Test
    public void streamInfoGivesTheVideosStreamsAndRelatedItems() throws Exception {
        Outcome<YoutubeStreamInfoTask.YoutubeStreamInfo> out = new Outcome<>();
        YoutubeStreamInfoTask.startStreamInfo(context, server.getBaseUrl() + "/watch?v=a1", out);
        YoutubeStreamInfoTask.YoutubeStreamInfo info = out.await().result;
        assertEquals("Lofi Beats to Relax", info.streamInfo.getName());
        List<String> resolutions = new ArrayList<>();
        for (VideoStream s : info.streamInfo.getVideoStreams()) {
            resolutions.add(s.getResolution());
        }
        // The streams stay in the server's order, unsorted: 360p comes first.
        assertEquals(List.of("360p", "1080p", "720p"), resolutions);
        assertTrue(info.streamInfo.getVideoStreams().get(0).getContent().endsWith("/media/a1-360.mp4"));
        // items holds the related videos for a1.
        assertEquals(List.of("Rock Anthem Live", "Lofi Rain Sounds"), names(info.items));
    }

    @Test
    public void unknownVideoIsReportedAsFailure() throws Exception {
        Outcome<YoutubeStreamInfoTask.YoutubeStreamInfo> out = new Outcome<>();
        // The ID zz is not in the catalog, so the outcome has no result and carries ERROR_UNKNOWN.
        YoutubeStreamInfoTask.startStreamInfo(context, server.getBaseUrl() + "/watch?v=zz", out);
        out.await();
        assertNull(out.result);
        assertEquals(BAsyncTask.ERROR_UNKNOWN, out.errorCode);
    }
}
