package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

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

/** The home tab shows the newest songs, then the played songs in history and the favourites, each row under its header, and its headers open their screens. */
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
        View heart = Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class).requireView().findViewById(R.id.lottie_favorite);
        Screens.tap(heart);
        Screens.until(() -> home.favoriteSongs.size() == 1);
        assertEquals(Collections.singletonList("evening.mp3"), Screens.paths(home.favoriteSongs));

        // A second song played and made a favourite: on the Home tab each header stands over its row, two songs side by side.
        Screens.row(songs.recyclerView, 1).performClick(); // morning.mp3, made a favourite while it plays
        AppStarter.idle(500);
        Screens.tap(heart);
        Screens.until(() -> home.historySongs.size() == 2 && home.favoriteSongs.size() == 2);
        Screens.tap(main.findViewById(R.id.l3));
        rowUnder(home.requireView(), R.id.i3, R.id.jg);
        rowUnder(home.requireView(), R.id.k3, R.id.kg);
        rowUnder(home.requireView(), R.id.m3, R.id.lg);
        // The songs have album ids, so both rows ask for their album's art.
        albumArt(firstArt(home.requireView(), R.id.jg), home.favoriteSongs.get(0));
        albumArt(firstArt(home.requireView(), R.id.kg), home.historySongs.get(0));

        home.getView().findViewById(R.id.m3).performClick();
        home.getView().findViewById(R.id.i3).performClick();
        home.getView().findViewById(R.id.k3).performClick();
        AppStarter.idle(500);
        assertNotNull(Screens.find(main.getSupportFragmentManager(), LastAddedFragment.class));
        assertNotNull(Screens.find(main.getSupportFragmentManager(), FavoriteFragment.class));
        assertNotNull(Screens.find(main.getSupportFragmentManager(), HistoryFragment.class));
    }

    private static ImageView firstArt(View home, int row) {
        return ((RecyclerView) home.findViewById(row)).getChildAt(0).findViewById(R.id.C9);
    }

    /** {@code art} loads the art of {@code song}'s album. */
    static void albumArt(ImageView art, Song song) {
        String request = new DrawableImageViewTarget(art).getRequest().toString();
        assertTrue(request, request.contains("[model=" + SongUtils.getAlbumArtUri(song.getAlbumId()) + ","));
    }

    /** Header {@code header} stands right over its row {@code row}, one song high, whose first two songs stand side by side. */
    private static void rowUnder(View home, int header, int row) {
        RecyclerView songs = home.findViewById(row);
        assertEquals(home.findViewById(header).getBottom(), songs.getTop());
        assertEquals(songs.getChildAt(0).getHeight(), songs.getHeight());
        assertEquals(songs.getChildAt(0).getTop(), songs.getChildAt(1).getTop());
        assertTrue(songs.getChildAt(1).getLeft() >= songs.getChildAt(0).getRight());
    }
}
