/*
 * Checks YtubeSearch.doSearchAsync against a local video-service server. While the server is up,
 * "lo" yields three suggestions in the service's order. After the server is stopped, "ro" must end
 * in onSearchError with ERROR_UNKNOWN and no suggestions.
 */
package com.bs.musicplayer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bs.musicplayer.OnlineTestSupport;
import com.bs.musicplayer.task.BAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.videoservice.VideoServiceServer;

/** Search-as-you-type suggestions, and the error path the search bar relies on. */
@RunWith(RobolectricTestRunner.class)
public class YtubeSearchTest {

    @Test
    public void suggestionsComeFromTheServiceAndAFailureReportsAnError() throws Exception {
        VideoServiceServer server = OnlineTestSupport.startServer();
        // Atomic holders carry the callback's results across threads to the waiting test.
        AtomicReference<List<String>> suggests = new AtomicReference<>();
        AtomicInteger error = new AtomicInteger();
        YtubeSearch.IYtubeSearchCallback callback = new YtubeSearch.IYtubeSearchCallback() {
            @Override
            public void onSearchSuggest(List<String> s) {
                suggests.set(s);
            }

            @Override
            public void onSearchError(int errorCode) {
                error.set(errorCode);
            }
        };
        try {
            YtubeSearch.doSearchAsync("lo", callback);
            OnlineTestSupport.await(() -> suggests.get() != null);
            assertEquals(List.of("Lofi Beats to Relax", "Lofi Rain Sounds", "lofi"), suggests.get());
        } finally {
            // Stopping the server inside finally also tears it down if the first half fails; the
            // failure half depends on it being gone.
            server.stop();
        }
        // Cleared so the assertNull below shows that the failed search delivered no suggestions at
        // all.
        suggests.set(null);
        YtubeSearch.doSearchAsync("ro", callback);
        OnlineTestSupport.await(() -> error.get() != 0);
        assertEquals(BAsyncTask.ERROR_UNKNOWN, error.get());
        assertNull(suggests.get());
    }
}
