package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bs.musicplayer.R;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.AppStarter;
import app.Screens;

/** The genres screen (drawer) lists the media store's genres; a long press plays one shuffled, another next, or adds it to the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class GenresJobsTest {

    @Test
    public void genreLongPressPlaysShuffledAndNext() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        Screens.find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.Ya).performClick();
        AppStarter.idle(500);
        GenresFragment screen = Screens.find(main.getSupportFragmentManager(), GenresFragment.class);
        Screens.until(() -> screen.genres.size() == 2);
        int ambient = screen.genres.get(0).getName().equals("Ambient") ? 0 : 1;
        assertEquals(new HashSet<>(Arrays.asList("Ambient", "Jazz")),
                new HashSet<>(Arrays.asList(screen.genres.get(0).getName(), screen.genres.get(1).getName())));
        // A row shows the art of its first song's album.
        TabHomeJobsTest.albumArt(Screens.row(screen.recyclerView, ambient).findViewById(R.id.x8), screen.genres.get(ambient).getSongs().get(0));

        Screens.row(screen.recyclerView, ambient).performLongClick();
        Screens.clickInDialog(R.id.jb); // shuffled
        assertEquals(new HashSet<>(Arrays.asList("morning.mp3", "noon.mp3")), new HashSet<>(Screens.paths(SongController.loadSongList(main))));
        assertTrue(PrefSong.isShuffle(main) && SongService.playing);

        Screens.row(screen.recyclerView, 1 - ambient).performLongClick();
        Screens.clickInDialog(R.id.fb); // Jazz next, right after the playing song
        String current = new File(SongController.loadSavedSong(main).getSongPath()).getName();
        List<String> queue = Screens.paths(SongController.loadSongList(main));
        assertEquals("evening.mp3", queue.get(queue.indexOf(current) + 1));

        // Adding Jazz to a queue that already holds its song adds nothing and leaves the genre whole.
        Screens.row(screen.recyclerView, 1 - ambient).performLongClick();
        Screens.clickInDialog(R.id.hb);
        assertEquals(queue, Screens.paths(SongController.loadSongList(main)));
        assertEquals(1, screen.genres.get(1 - ambient).getSongs().size());
    }
}
