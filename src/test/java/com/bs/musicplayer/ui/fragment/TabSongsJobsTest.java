/*
 * Drives the songs tab with three temporary files. It checks the default newest-first list, picks
 * orders in the sort dialog and reads the stored codes from the SHARE_PREFERENCES file, checks
 * that the current choice is highlighted and that a reload keeps it, then opens multi-select by
 * long press and plays everything shuffled. Each sort choice both writes the two prefs and
 * reorders tab.songs at once.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefSong;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.AppStarter;
import app.Screens;

/** The songs tab lists all songs newest first, sorts through its dialog, plays all shuffled, and a long press opens multi-select. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TabSongsJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void songsTabSortsAddsAllAndLongPressSelects() throws Exception {
        // The files are created in this order, so the date-added order runs morning, evening,
        // noon, as the newest-first list below reverses.
        MainActivity main = AppStarter.start(Screens.music(tmp.getRoot(), "morning.mp3", "evening.mp3", "noon.mp3"));
        TabSongsFragment tab = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
        Screens.until(() -> tab.songs.size() == 3);
        assertEquals(Arrays.asList("noon.mp3", "evening.mp3", "morning.mp3"), Screens.paths(tab.songs));

        // Mode 0 is MODE_PRIVATE; this file is where the sort choice is stored.
        SharedPreferences prefs = main.getSharedPreferences("SHARE_PREFERENCES", 0);
        tab.getView().findViewById(R.id.L3).performClick();
        Screens.clickInDialog("Title Z-A");
        // Title Z-A is stored as sort-by 1 and order 2.
        assertEquals(1, prefs.getInt("PREF_SORT_SONG_BY", 0));
        assertEquals(2, prefs.getInt("PREF_SORT_SONG_ORDER", 0));
        assertEquals(Arrays.asList("noon.mp3", "morning.mp3", "evening.mp3"), Screens.paths(tab.songs));
        tab.getView().findViewById(R.id.L3).performClick();
        Screens.clickInDialog("Artist Z-A"); // Beta Trio first
        // Sorting by artist descending puts Beta Trio's only song first.
        assertEquals("evening.mp3", Screens.paths(tab.songs).get(0));
        tab.getView().findViewById(R.id.L3).performClick();
        Screens.clickInDialog("Date added, oldest first");
        // Oldest first is stored as 3 and 1 and reverses the opening list.
        assertEquals(Arrays.asList(3, 1), Arrays.asList(prefs.getInt("PREF_SORT_SONG_BY", 0), prefs.getInt("PREF_SORT_SONG_ORDER", 0)));
        assertEquals(Arrays.asList("morning.mp3", "evening.mp3", "noon.mp3"), Screens.paths(tab.songs));
        tab.getView().findViewById(R.id.L3).performClick(); // the choice made shows in the accent colour
        TextView oldestFirst = ShadowDialog.getLatestDialog().findViewById(R.id.il);
        assertEquals("Date added, oldest first", oldestFirst.getText().toString());
        // The current choice il takes colour I0 while jl keeps Ug.
        assertEquals(main.getColor(R.color.I0), oldestFirst.getCurrentTextColor());
        assertEquals(main.getColor(R.color.Ug), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.jl)).getCurrentTextColor());
        Screens.clickInDialog("Date added, newest first");
        // Picking newest first restores the opening order.
        assertEquals(Arrays.asList("noon.mp3", "evening.mp3", "morning.mp3"), Screens.paths(tab.songs));
        tab.getView().findViewById(R.id.L3).performClick();
        Screens.clickInDialog("Date added, oldest first");
        // The order is kept by the next load.
        tab.reloadSongList();
        // reloadSongList loads again; until waits for morning.mp3 to lead, so the saved order was
        // reused.
        Screens.until(() -> Screens.paths(tab.songs).get(0).equals("morning.mp3"));

        // Long-pressing a row opens multi-select, and back closes it before the next step.
        Screens.row(tab.recyclerView, 1).performLongClick();
        AppStarter.idle(500);
        assertNotNull(Screens.find(main.getSupportFragmentManager(), MultiSelectionFragment.class));
        main.onBackPressed();
        AppStarter.idle(500);

        tab.getView().findViewById(R.id.J3).performClick(); // add all, shuffled
        AppStarter.idle(500);
        // All three songs are queued, shuffle is saved on and playback starts.
        assertEquals(3, SongController.loadSongList(main).size());
        assertTrue(PrefSong.isShuffle(main));
        assertTrue(SongService.playing);
    }
}
