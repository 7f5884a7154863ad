package com.bs.musicplayer.ui.fragment;

import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.pick;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.songList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.AppStarter;
import app.Screens;

/** A playlist made from the song menu, opened from the playlists tab; its rows' menu and long press. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PlaylistJobsTest {

    @Test
    public void playlistRowsRemoveFromThePlaylistAndLongPressOpensMultiSelect() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        RecyclerView songs = songList(main);
        pick(songs, 1, R.id.N2); // playlist picker → new playlist → OK with the suggested name
        ShadowDialog.getLatestDialog().findViewById(R.id.Qa).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        String name = ((EditText) create.findViewById(R.id.X5)).getText().toString();
        Screens.clickInDialog("OK");
        pick(songs, 2, R.id.N2); // the picker lists the new playlist
        Screens.row(ShadowDialog.getLatestDialog().findViewById(R.id.fg), 0).performClick();

        TabPlaylistsFragment tab = Screens.find(main.getSupportFragmentManager(), TabPlaylistsFragment.class);
        Screens.until(() -> tab.playlists.size() == 1 && tab.playlists.get(0).getListSong().size() == 2);
        // On the Playlists tab, Grid / List turns the grid into rows and Create playlist asks for a name.
        Screens.tap(main.findViewById(R.id.x3));
        AppStarter.idle(500);
        ((View) tab.getView().getParent()).computeScroll(); // the pager's scroll moves on a drawn frame, and none is drawn here
        Screens.tap(tab.getView(), "Grid / List");
        assertTrue(tab.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        Screens.tap(tab.getView(), "Create playlist");
        Screens.clickInDialog("OK");
        Screens.until(() -> tab.playlists.size() == 2);
        Screens.row(tab.recyclerView, tab.playlists.get(0).getListSong().size() == 2 ? 0 : 1).performClick();
        AppStarter.idle(500);
        SongOfPlaylistFragment playlist = Screens.find(main.getSupportFragmentManager(), SongOfPlaylistFragment.class);
        assertEquals(2, playlist.songs.size());

        Song removed = playlist.songs.get(0);
        pick(playlist.mRecyclerView, 0, R.id.C3); // remove from playlist
        assertEquals(1, playlist.songs.size());
        AppStarter.idle(300);
        assertEquals(1, playlist.mRecyclerView.getChildCount());
        MyDAO dao = new MyDAO(main);
        dao.open();
        assertFalse(dao.isInPlaylist(removed, name));
        assertTrue(dao.isInPlaylist(playlist.songs.get(0), name));
        dao.close();

        Screens.row(playlist.mRecyclerView, 0).performLongClick();
        AppStarter.idle(500);
        assertTrue(EqualizerJobsTest.top(main) instanceof MultiSelectionFragment);
    }
}
