package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.AppStarter;
import app.Screens;

/** Job 24: the home tab shows the newest songs, then the played song in history and the favourite, and its headers open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TabHomeJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void homeRowsFillAndHeadersOpenScreens() throws Exception {
        MainActivity main = AppStarter.start(Screens.music(tmp.getRoot(), "evening.mp3", "morning.mp3", "noon.mp3"));
        TabHomeFragment home = Screens.find(main.getSupportFragmentManager(), TabHomeFragment.class);
        Screens.until(() -> home.lastAddedSongs.size() == 3);
        assertEquals(Arrays.asList("noon.mp3", "morning.mp3", "evening.mp3"), Screens.paths(home.lastAddedSongs));

        TabSongsFragment songs = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
        Screens.until(() -> songs.songs.size() == 3);
        Screens.row(songs.recyclerView, 2).performClick(); // plays evening.mp3
        Screens.until(() -> home.historySongs.size() == 1);
        assertEquals(Collections.singletonList("evening.mp3"), Screens.paths(home.historySongs));
        Screens.tap(Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class).requireView().findViewById(R.id.lottie_favorite));
        Screens.until(() -> home.favoriteSongs.size() == 1);
        assertEquals(Collections.singletonList("evening.mp3"), Screens.paths(home.favoriteSongs));

        home.getView().findViewById(R.id.m3).performClick();
        home.getView().findViewById(R.id.i3).performClick();
        home.getView().findViewById(R.id.k3).performClick();
        AppStarter.idle(500);
        assertNotNull(Screens.find(main.getSupportFragmentManager(), LastAddedFragment.class));
        assertNotNull(Screens.find(main.getSupportFragmentManager(), FavoriteFragment.class));
        assertNotNull(Screens.find(main.getSupportFragmentManager(), HistoryFragment.class));
    }
}
