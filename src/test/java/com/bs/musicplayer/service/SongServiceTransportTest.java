/*
 * Drives SongService's transport directly through onStartCommand actions and onCompletion, reading
 * the results back from PrefSong. Before each test, three 3-byte files are saved as the queue. The
 * last of them, index 2, is made current before onCreate runs. Robolectric's media player reports
 * 5000 ms for each song under both its content URI and its file path. After each test the static
 * player and the playing flag are cleared so no state leaks into the next test.
 */
package com.bs.musicplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.PrefSong;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Next/previous, shuffle, repeat and the end-of-track rule in SongService. */
@RunWith(RobolectricTestRunner.class)
public class SongServiceTransportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private SongService service;

    @Before
    public void queue() throws IOException {
        // mediaPlayer is static; clearing it keeps a previous test's player from being reused by
        // the new service.
        SongService.mediaPlayer = null;
        service = Robolectric.buildService(SongService.class).get();
        List<Song> songs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            File f = tmp.newFile(i + ".mp3");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
            // Song ids run 1 to 3 and match the URIs registered below, each with a 5000 ms
            // duration.
            songs.add(new Song(i, "s" + i, "al", "ar", f.getPath(), 1, 1, 5000, 0, "", "", 0, false));
            // Media info is registered for both the content URI and the plain path, so either data
            // source gives a 5000 ms track.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ContentUrisFactory.createUri(i, 2).toString()),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        SongController.saveSongList(service, songs);
        // The current song and position must be saved before onCreate, which is when the service
        // starts from them.
        select(2);
        service.onCreate();
    }

    @After
    public void stop() {
        service.onDestroy();
        SongService.mediaPlayer = null;
        SongService.playing = false;
    }

    /**
     * Writes both the song and its index, keeping the two preferences in step.
     */
    private void select(int index) {
        SongController.saveSong(service, SongController.loadSongList(service).get(index));
        PrefSong.setSongPosition(service, index);
    }

    private void send(String action) {
        // A plain start with flags 0 and start ID 1, as the system would deliver the action.
        service.onStartCommand(new Intent(service, SongService.class).setAction(action), 0, 1);
    }

    @Test
    public void nextAndPreviousWrapAroundTheQueue() {
        // From index 2 in a three-song queue, next wraps to 0 and starts playing; previous from 0
        // wraps back to 2, then steps to 1.
        send(SongService.ACTION_NEXT_SONG);
        assertEquals(0, PrefSong.getSongPosition(service));
        assertTrue(SongService.playing);
        send(SongService.ACTION_PREVIOUS_SONG);
        assertEquals(2, PrefSong.getSongPosition(service));
        send(SongService.ACTION_PREVIOUS_SONG);
        assertEquals(1, PrefSong.getSongPosition(service));
    }

    @Test
    public void shuffleVisitsEveryOtherSongBeforeRepeatingAndTogglesOff() {
        send(SongService.ACTION_SHUFFLE);
        assertTrue(PrefSong.isShuffle(service));
        send(SongService.ACTION_NEXT_SONG);
        int first = PrefSong.getSongPosition(service);
        send(SongService.ACTION_NEXT_SONG);
        int second = PrefSong.getSongPosition(service);
        // Neither shuffled pick is the starting song 2 and they differ, so with three songs they
        // must be 0 and 1 in some order.
        assertTrue(first != 2 && second != 2 && first != second);
        send(SongService.ACTION_SHUFFLE);
        assertFalse(PrefSong.isShuffle(service));
    }

    @Test
    public void repeatCyclesAndDecidesWhatFollowsTheLastTrack() {
        send(SongService.ACTION_NOW_PLAY);
        // Repeat off: the last track ends the queue.
        service.onCompletion(SongService.mediaPlayer);
        assertEquals(2, PrefSong.getSongPosition(service));
        // With repeat at 0, completing the last track leaves the position at 2 and stops playback.
        assertFalse(SongService.playing);

        send(SongService.ACTION_REPEAT);
        // Each ACTION_REPEAT advances the mode 0 → 1 → 2 → 0. At 1 the finished track plays again
        // (position stays 2); at 2 the queue wraps to 0.
        assertEquals(1, PrefSong.getRepeat(service));
        send(SongService.ACTION_NOW_PLAY);
        service.onCompletion(SongService.mediaPlayer);
        assertEquals(2, PrefSong.getSongPosition(service));
        assertTrue(SongService.playing);

        send(SongService.ACTION_REPEAT);
        assertEquals(2, PrefSong.getRepeat(service));
        service.onCompletion(SongService.mediaPlayer);
        assertEquals(0, PrefSong.getSongPosition(service));
        assertTrue(SongService.playing);

        send(SongService.ACTION_REPEAT);
        assertEquals(0, PrefSong.getRepeat(service));
    }
}
