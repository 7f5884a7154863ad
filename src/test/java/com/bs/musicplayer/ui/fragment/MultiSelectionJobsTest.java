/*
 * Tests MultiSelectionFragment, reached by a long press on songs-tab row 1. select opens it and
 * moves chosen rows from the left list into the selection, tap clicks an action and idles, and
 * open reports whether the fragment is still in the manager. The single test runs add to queue,
 * share, delete and back in turn on a copied music set, reopening the screen before each step
 * because every action taken with a selection closes it.
 */
package com.bs.musicplayer.ui.fragment;

import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.songList;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.startOverCopy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppStarter;
import app.Screens;

/** The multi-select screen a long press on a songs-tab row opens: add to queue, share, delete, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MultiSelectionJobsTest {

    /** Long-presses songs-tab row 1 and taps the given rows of the screen's left list (each moves to the selection). */
    static MultiSelectionFragment select(MainActivity main, int... leftRows) throws Exception {
        Screens.row(songList(main), 1).performLongClick();
        AppStarter.idle(500);
        MultiSelectionFragment screen = Screens.find(main.getSupportFragmentManager(), MultiSelectionFragment.class);
        // The left list is fetched again for each row, since a tapped row leaves it; that is why
        // select(main, 1, 1) picks two different songs.
        for (int row : leftRows) {
            RecyclerView left = screen.multiSelect.getRecyclerLeft();
            Screens.row(left, row).performClick();
            // 300 ms of looper time lets the move finish before the next row is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return screen;
    }

    static void tap(MultiSelectionFragment screen, int id) throws Exception {
        screen.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static boolean open(MainActivity main) {
        return Screens.find(main.getSupportFragmentManager(), MultiSelectionFragment.class) != null;
    }

    @Test
    public void addToQueueShareDeleteAndBack() throws Exception {
        MainActivity main = startOverCopy();
        Song current = SongController.loadSavedSong(main);
        List<Song> queue = new ArrayList<>();
        queue.add(current);
        // With the queue cut to one song, growth is easy to count: 1 queued plus 2 added must give
        // exactly 3.
        SongController.saveSongList(main, queue); // the queue cleared down to the current song

        MultiSelectionFragment screen = select(main);
        tap(screen, R.id.u8); // nothing selected: a toast, the screen stays
        assertEquals(main.getString(R.string.K9), ShadowToast.getTextOfLatestToast());
        assertTrue(open(main));
        // The count label ends with the number selected in parentheses, here (2).
        screen = select(main, 1, 1);
        assertTrue(screen.selectionCountText.getText().toString().endsWith("(2)"));
        tap(screen, R.id.u8);
        // 1 queued plus 2 selected gives 3, and the screen closes after the action.
        assertEquals(3, SongController.loadSongList(main).size());
        assertFalse(open(main));

        screen = select(main, 1, 1);
        tap(screen, R.id.P8);
        // The share comes wrapped in EXTRA_INTENT as ACTION_SEND_MULTIPLE, with one stream per
        // selected song.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertFalse(open(main));

        screen = select(main, 1);
        // The selected song is kept before deleting so its file and queue entry can be checked
        // afterwards.
        Song doomed = screen.multiSelect.getSelectedItems().get(0);
        tap(screen, R.id.v8);
        // Deletion asks for confirmation, and the screen closes only once the delete is done, so
        // the test waits for that.
        Screens.clickInDialog("Delete");
        Screens.until(() -> !open(main));
        assertFalse(new File(doomed.getSongPath()).exists());
        // No entry left in the saved queue may still hold the deleted path.
        for (Song s : SongController.loadSongList(main)) assertFalse(s.getSongPath().equals(doomed.getSongPath()));

        screen = select(main);
        // z8 closes the screen without doing anything.
        tap(screen, R.id.z8);
        assertFalse(open(main));
    }
}
