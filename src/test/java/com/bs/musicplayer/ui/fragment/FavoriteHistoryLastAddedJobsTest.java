/*
 * Covers the favourites, history and last-added screens, each opened through open from a header of
 * the home tab. The favourites test starts over startOverCopy so the shared files are on external
 * storage, marks two songs favourite through MyDAO, then plays, long presses, shares and deletes.
 * The other test builds a three-song library in a temporary folder and plays two songs to fill the
 * history, then goes through history and last added. Both tests delete through deleteFile, and
 * each sets main before any helper reads it.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.ui.adapter.SongOptionsJobsTest;
import com.bs.musicplayer.utils.PrefSong;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.AppStarter;
import app.Screens;
import standin.mediastore.MediaStoreProvider;

/** The favourites, history and last-added screens, opened from the home tab's headers: play a row, share or shuffle all, delete a file from the row menu, long press. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class FavoriteHistoryLastAddedJobsTest {
    /**
     * Each test gets a fresh folder for its music, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set at the start of each test; open, deleteFile and longPressOpensMultiSelect all read it.
     */
    private MainActivity main;

    /** Clicks header {@code id} of the home tab and returns the screen it opens. */
    private <T extends Fragment> T open(int id, Class<T> type) throws Exception {
        Screens.find(main.getSupportFragmentManager(), TabHomeFragment.class).getView().findViewById(id).performClick();
        // The idle lets the header's screen be added before find looks it up.
        AppStarter.idle(500);
        return Screens.find(main.getSupportFragmentManager(), type);
    }

    private static List<String> queue(Activity a) {
        // Screens.paths gives file names here, as the comparisons against File.getName below show.
        return Screens.paths(SongController.loadSongList(a));
    }

    /** Long press on a row opens the multi-select screen on the list; back closes it. */
    private void longPressOpensMultiSelect(RecyclerView list) throws Exception {
        // Row 1 is pressed, so the list needs at least two rows.
        Screens.row(list, 1).performLongClick();
        AppStarter.idle(500);
        assertNotNull(Screens.find(main.getSupportFragmentManager(), MultiSelectionFragment.class));
        // Popping back leaves the list screen on top for the next step.
        main.popCurrentFragment();
        AppStarter.idle(500);
    }

    /** The menu of a row from 1 on that is not playing (songs are seconds long) → delete → the user allows the system's request. */
    private Song deleteFile(RecyclerView list, List<Song> songs) throws Exception {
        // If row 1 holds the saved, playing song, row 2 is taken, wrapped by the list size. With
        // three songs, 2 % 3 = 2; with two songs, 2 % 2 = 0, so row 0 is taken.
        int i = songs.get(1).getSongPath().equals(SongController.loadSavedSong(main).getSongPath()) ? 2 % songs.size() : 1;
        Song doomed = songs.get(i);
        ((ListSongAdapter) list.getAdapter()).lastClickTime = 0;
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.l9).performClick(); // no time passes: still not playing
        ShadowDialog.getLatestDialog().findViewById(R.id.c3).performClick();
        // The delete starts the provider's DELETE_REQUEST activity instead of removing the file,
        // which stays until the result is delivered.
        assertEquals("standin.mediastore.DELETE_REQUEST", shadowOf(main).getNextStartedActivity().getAction());
        int request = shadowOf(main).getLastIntentSenderRequest().requestCode;
        MediaStoreProvider.allowDeleteRequest(main.getContentResolver());
        // The OK result is handed back by hand with the recorded request code.
        main.onActivityResult(request, Activity.RESULT_OK, null);
        AppStarter.idle(500);
        assertFalse(new File(doomed.getSongPath()).exists());
        // queue holds file names, so the deleted song is looked for by name.
        assertFalse(queue(main).contains(new File(doomed.getSongPath()).getName()));
        // The song is returned so callers can check the app's own tables, such as favourites, for
        // it.
        return doomed;
    }

    @Test
    public void favouritesPlayARowShareDeleteAFileAndLongPress() throws Exception {
        main = SongOptionsJobsTest.startOverCopy(); // on external storage, which the app shares files from
        TabSongsFragment tab = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
        Screens.until(() -> tab.songs.size() == 3);
        MyDAO dao = new MyDAO(main);
        dao.open();
        // Rows 0 and 2 of the three copies are toggled on, so the favourites screen should list
        // two songs.
        dao.toggleFavorite(main, tab.songs.get(0));
        dao.toggleFavorite(main, tab.songs.get(2));

        FavoriteFragment fav = open(R.id.i3, FavoriteFragment.class);
        Screens.until(() -> fav.songs.size() == 2);
        List<String> favourites = Screens.paths(fav.songs);
        // Playing row 0 replaces the queue with the favourites list in order, and the saved song
        // is the first favourite.
        Screens.row(fav.recyclerView, 0).performClick();
        AppStarter.idle(500);
        assertEquals(favourites.get(0), new File(SongController.loadSavedSong(main).getSongPath()).getName());
        assertEquals(favourites, queue(main));
        assertTrue(SongService.playing && SongService.mediaPlayer.isPlaying());

        longPressOpensMultiSelect(fav.recyclerView);

        Screens.tap(fav.getView(), "Share"); // both favourites' files in one chooser
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The stream URIs end in the file names, in the same order as the favourites list.
        assertEquals(favourites, Arrays.asList(files.get(0).getLastPathSegment(), files.get(1).getLastPathSegment()));

        // Row 0 is the one playing, so deleteFile removes row 1, and that song must be gone from
        // the favourites table too.
        assertFalse(dao.isFavorite(deleteFile(fav.recyclerView, fav.songs)));
        Screens.until(() -> fav.songs.size() == 1); // MSG_RELOAD_LIBRARY_LISTS reloads the screen
        dao.close();
    }

    @Test
    public void historyAndLastAddedPlayShuffleDeleteAndLongPress() throws Exception {
        // The three files are named so that history and queue checks can match them by name.
        main = AppStarter.start(Screens.music(tmp.getRoot(), "evening.mp3", "morning.mp3", "noon.mp3"));
        TabSongsFragment tab = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
        Screens.until(() -> tab.songs.size() == 3);
        Screens.row(tab.recyclerView, 2).performClick(); // evening.mp3 and morning.mp3 go into the history
        AppStarter.idle(500);
        // Two plays leave exactly two history entries; their order is not relied on, hence the set
        // comparison below.
        Screens.row(tab.recyclerView, 1).performClick();
        AppStarter.idle(500);

        HistoryFragment history = open(R.id.k3, HistoryFragment.class);
        Screens.until(() -> history.songs.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("morning.mp3", "evening.mp3")), new HashSet<>(Screens.paths(history.songs)));
        // Playing history row 1 makes the history list the queue and that row's song the saved
        // one.
        Screens.row(history.recyclerView, 1).performClick();
        AppStarter.idle(500);
        assertEquals(history.songs.get(1).getSongPath(), SongController.loadSavedSong(main).getSongPath());
        assertEquals(Screens.paths(history.songs), queue(main));
        longPressOpensMultiSelect(history.recyclerView);
        // A second pop leaves the history screen, so the home tab's headers are reachable again.
        main.popCurrentFragment();
        AppStarter.idle(500);

        LastAddedFragment lastAdded = open(R.id.m3, LastAddedFragment.class);
        Screens.until(() -> lastAdded.songs.size() == 3);
        // Shuffle all sets the queue to the last-added list, turns shuffle on and starts playback,
        // as the three checks below show.
        Screens.tap(lastAdded.getView(), "Shuffle");
        assertEquals(Screens.paths(lastAdded.songs), queue(main));
        assertTrue(PrefSong.isShuffle(main));
        assertTrue(SongService.playing && SongService.mediaPlayer.isPlaying());

        // With three songs, if row 1 is playing, 2 % 3 = 2 picks row 2; otherwise row 1 is
        // deleted.
        deleteFile(lastAdded.recyclerView, lastAdded.songs);
        Screens.until(() -> lastAdded.songs.size() == 2);
    }
}
