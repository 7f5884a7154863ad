package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.PrefSong;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.AppStarter;
import app.Screens;

/** A row tap in the songs tab sets the queue and plays that song in SongService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TabSongsPlayJobsTest {

    /** Taps the started app's songs tab row {@code row}. */
    static MainActivity tapSong(MainActivity main, int row) throws Exception {
        Screens.until(() -> Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class).songs.size() == 3);
        TabSongsFragment tab = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
        // Frames come only as time is advanced: running animations (the mini player's spinning cover) would
        // otherwise move the clock on frame by frame, to the end of the queue (the test songs last seconds).
        ShadowChoreographer.setPaused(true);
        Screens.row(tab.recyclerView, row).performClick();
        AppStarter.idle(50);
        AppStarter.idle(50);
        return main;
    }

    static Song listed(MainActivity main, int row) {
        return Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class).songs.get(row);
    }

    static void assertPlaying(Song song) {
        assertTrue(SongService.playing && SongService.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(ContentUrisFactory.createUri(song.getSongId(), 2).toString()),
                shadowOf(SongService.mediaPlayer).getDataSource());
    }

    @Test
    public void rowTapQueuesTheListAndPlaysTheSong() throws Exception {
        MainActivity main = tapSong(AppStarter.start(AppStarter.TEST_MUSIC), 1);
        Song tapped = listed(main, 1);

        assertEquals(tapped.getSongPath(), SongController.loadSavedSong(main).getSongPath());
        assertEquals(3, SongController.loadSongList(main).size());
        assertEquals(1, PrefSong.getSongPosition(main));
        assertPlaying(tapped);
        MyDAO dao = new MyDAO(main);
        dao.open();
        assertTrue(dao.isRecentlyPlayed(tapped));
        dao.close();
        // MSG_REFRESH_LIBRARY_COUNTS refreshed the mini player with the new song.
        PlayMinibarFragment bar = Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class);
        assertEquals(tapped.getSongTitle(), ((TextView) bar.requireView().findViewById(R.id.tv_song_title)).getText().toString());

        // A song the player can't open: an error message, nothing plays, the queue stays on that song.
        Song broken = listed(main, 2);
        ShadowMediaPlayer.addException(DataSource.toDataSource(ContentUrisFactory.createUri(broken.getSongId(), 2).toString()),
                new IOException("unreadable"));
        Screens.row(Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class).recyclerView, 2).performClick();
        AppStarter.idle(50);
        assertFalse(SongService.playing);
        assertEquals(main.getString(R.string.error_play_song), ShadowToast.getTextOfLatestToast());
        assertEquals(2, PrefSong.getSongPosition(main));
    }
}
