/*
 * Checks the drag and swipe callback against the two lists that use it. One is the play queue,
 * whose order and current position persist through SongController and PrefSong; the other is the
 * favorites list, whose order persists through MyDAO. Each test builds a real RecyclerView with
 * the adapter and an attached ItemTouchHelper, calls the callback's onMove and onSwiped directly
 * with the laid-out view holders instead of simulating touches, and then reads the stored state
 * back.
 */
package com.bs.musicplayer.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ui.adapter.ListPlayingAdapter;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.utils.PrefSong;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drag and swipe on the queue sheet and on favorites, as the fragments join them. */
@RunWith(RobolectricTestRunner.class)
public class SimpleItemTouchHelperCallbackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each song points at a three-byte temporary file, which can be created only once per name
     * within a test; the id is the name's hash.
     */
    private Song song(String name) throws IOException {
        File f = tmp.newFile(name + ".mp3");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return new Song(name.hashCode(), name, "al", "ar", f.getPath(), 1, 1, 5000, 0, "", "", 0, false);
    }

    private static RecyclerView list(FragmentActivity activity, RecyclerView.Adapter<?> adapter, ItemTouchHelper.Callback callback) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        new ItemTouchHelper(callback).attachToRecyclerView(rv);
        activity.setContentView(rv);
        // Runs the main-thread work left pending by setting the content before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact height of 3000 pixels leaves room for every row, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv;
    }

    @Test
    public void dragReordersTheQueueAndSwipeRemovesASong() throws IOException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        // ListPlayingAdapter takes a fragment, so a fragment without a view is added and committed
        // at once, so that it is attached before use.
        activity.getSupportFragmentManager().beginTransaction().add(host, "q").commitNow();
        Song a = song("a"), b = song("b"), c = song("c");
        List<Song> queue = new ArrayList<>(Arrays.asList(a, b, c));
        // The stored queue a, b, c, with a playing at position 0, is the state that onMove and
        // onSwiped update.
        SongController.saveSongList(activity, queue);
        SongController.saveSong(activity, a);
        PrefSong.setSongPosition(activity, 0);

        ListPlayingAdapter adapter = new ListPlayingAdapter(host, queue, holder -> { });
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        RecyclerView rv = list(activity, adapter, callback);

        // This holder is taken before the move; the move only swaps a and b, so it still holds c.
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(2);
        // Dragging the playing a from 0 to 1 must carry the stored position to 1 and save the
        // queue as b, a, c.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        assertEquals(1, PrefSong.getSongPosition(activity));
        List<Song> saved = SongController.loadSongList(activity);
        assertEquals(Arrays.asList(b.getSongPath(), a.getSongPath(), c.getSongPath()),
                Arrays.asList(saved.get(0).getSongPath(), saved.get(1).getSongPath(), saved.get(2).getSongPath()));

        // Removes c, which comes after the playing a, from both the adapter and the saved queue.
        callback.onSwiped(last, ItemTouchHelper.START);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, SongController.loadSongList(activity).size());
        // Swiping away b, which stands before the playing a, keeps a current.
        callback.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        assertEquals(0, PrefSong.getSongPosition(activity));
    }

    @Test
    public void draggingFavoritesSwapsTheirStoredOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyDAO dao = new MyDAO(activity);
        dao.open();
        dao.addFavoriteIfAbsent(activity, song("a"));
        Thread.sleep(5); // rows are ordered by System.currentTimeMillis, the real clock
        dao.addFavoriteIfAbsent(activity, song("b"));
        // These are read in stored order, so first and second record the order before the drag.
        List<Song> favorites = dao.getFavorites(activity);
        String first = favorites.get(0).getSongPath(), second = favorites.get(1).getSongPath();

        ListSongAdapter adapter = new ListSongAdapter(activity, favorites, 6, holder -> { });
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        RecyclerView rv = list(activity, adapter, callback);
        // Dragging row 0 onto row 1 must swap the two stored favorites, which the fresh read below
        // confirms.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));

        List<Song> reread = dao.getFavorites(activity);
        assertEquals(second, reread.get(0).getSongPath());
        assertEquals(first, reread.get(1).getSongPath());
        dao.close();
    }
}
