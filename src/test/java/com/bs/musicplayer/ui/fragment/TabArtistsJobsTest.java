/*
 * Checks the artists tab with two-artist test music: tapping one artist opens its screen with one
 * album and two songs, its menu plays the other artist shuffled, and another menu action appends
 * the first artist's songs to the queue.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bs.musicplayer.R;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import app.AppStarter;
import app.Screens;

/** An artist opens with its albums and songs; the artist menu plays one shuffled and adds another to the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TabArtistsJobsTest {

    @Test
    public void artistOpensAlbumsAndSongsShufflesAndQueues() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        TabArtistsFragment tab = Screens.find(main.getSupportFragmentManager(), TabArtistsFragment.class);
        Screens.until(() -> tab.artists.size() == 2);
        // The load order isn't fixed, so alpha records which index Alpha Band landed on.
        int alpha = tab.artists.get(0).getName().equals("Alpha Band") ? 0 : 1;

        Screens.row(tab.recyclerView, alpha).performClick();
        AppStarter.idle(500);
        SongOfArtistFragment artist = Screens.find(main.getSupportFragmentManager(), SongOfArtistFragment.class);
        // The artist screen loads its songs separately, so it is waited on too.
        Screens.until(() -> artist.songs.size() == 2);
        assertEquals(Collections.singletonList("First Light"), artist.albums.stream().map(a -> a.getTitle()).collect(Collectors.toList()));
        assertEquals(new HashSet<>(Arrays.asList("morning.mp3", "noon.mp3")), new HashSet<>(Screens.paths(artist.songs)));

        Screens.row(tab.recyclerView, 1 - alpha).findViewById(R.id.l9).performClick();
        Screens.clickInDialog(R.id.jb); // Beta Trio shuffled: its one song
        assertEquals(Collections.singletonList("evening.mp3"), Screens.paths(SongController.loadSongList(main)));
        assertTrue(SongService.playing);
        Thread.sleep(600); // the menu ignores opens within 500 ms
        // After the pause the menu can be opened again.
        Screens.row(tab.recyclerView, alpha).findViewById(R.id.l9).performClick();
        Screens.clickInDialog(R.id.hb); // Alpha Band added to the queue's end
        // Appending keeps evening.mp3 at the head, and the set shows all three songs queued.
        assertEquals("evening.mp3", Screens.paths(SongController.loadSongList(main)).get(0));
        assertEquals(new HashSet<>(Arrays.asList("evening.mp3", "morning.mp3", "noon.mp3")),
                new HashSet<>(Screens.paths(SongController.loadSongList(main))));
    }
}
