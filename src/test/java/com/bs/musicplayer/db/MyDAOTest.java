/*
 * Exercises the favorites, play history and playlist storage behind MyDAO, together with playlist
 * creation, renaming and deletion through SongUtils and the limits and names kept by PrefUtils.
 * Each test gets a freshly opened MyDAO that is closed after it. Songs point at real temporary
 * files because the history drops songs whose file is gone.
 */
package com.bs.musicplayer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SongUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favorites, history and playlists in my_song_db. */
@RunWith(RobolectricTestRunner.class)
public class MyDAOTest {
    /**
     * Gives each test a new folder that is deleted afterwards, so the songs of one test never
     * reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context ctx = ApplicationProvider.getApplicationContext();
    private MyDAO dao;

    @Before
    public void open() {
        dao = new MyDAO(ctx);
        dao.open();
    }

    @After
    public void close() {
        dao.close();
    }

    /**
     * newFile throws if the file already exists, so each name can be used only once per test; the
     * id is name.hashCode, so equal names give equal ids.
     */
    private Song song(String name) throws IOException {
        File f = tmp.newFile(name + ".mp3");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return new Song(name.hashCode(), name, "al", "ar", f.getPath(), 1, 1, 5000, 0, "3 B", "", 0, false);
    }

    @Test
    public void toggleFavoriteAddsThenRemoves() throws IOException {
        Song a = song("a");
        assertFalse(dao.isFavorite(a));
        dao.toggleFavorite(ctx, a);
        assertTrue(dao.isFavorite(a));
        assertEquals(a.getSongPath(), dao.getFavorites(ctx).get(0).getSongPath());
        dao.toggleFavorite(ctx, a);
        assertFalse(dao.isFavorite(a));
        assertTrue(dao.getFavorites(ctx).isEmpty());
    }

    @Test
    public void historyKeepsTheNewestUpToTheLimitAndDropsMissingFiles() throws Exception {
        List<Song> played = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            Song s = song("h" + i);
            played.add(s);
            dao.addRecentlyPlayed(ctx, s);
            Thread.sleep(5); // rows are ordered by System.currentTimeMillis, the real clock
        }
        // Removing h21's file makes it the song the history must drop as missing.
        assertTrue(new File(played.get(21).getSongPath()).delete());
        // Newest first, the history now reads h0, h21, h20, ..., h1; dropping the missing h21
        // leaves 21 rows, and the limit of 20 cuts h1, giving h0 then h20.
        dao.addRecentlyPlayed(ctx, played.get(0)); // a replay moves it to the top

        List<Song> history = dao.getRecentlyPlayed(ctx);
        assertEquals(20, history.size());
        assertEquals(played.get(0).getSongPath(), history.get(0).getSongPath());
        assertEquals(played.get(20).getSongPath(), history.get(1).getSongPath());
        assertFalse(dao.isRecentlyPlayed(played.get(21)));
        assertFalse(dao.isRecentlyPlayed(played.get(1)));

        // Lowering the limit to 2 shortens the next read without any new plays.
        PrefUtils.setNumOfHistory(ctx, 2);
        assertEquals(2, dao.getRecentlyPlayed(ctx).size());
    }

    @Test
    public void playlistCreateAddRenameRemoveDelete() throws IOException {
        Song a = song("a"), b = song("b");
        assertEquals("PLAYLIST_CREATE_SUCCESS", SongUtils.createPlaylist(ctx, "Mix"));
        assertEquals("PLAYLIST_EXISTS", SongUtils.createPlaylist(ctx, "Mix"));
        // The name is matched with its quotes, as it appears in the stored list text, so a longer
        // name that contains Mix would not match.
        assertTrue(PrefUtils.getPlaylistList(ctx).contains("\"Mix\""));

        // The repeated a is skipped, which leaves two songs.
        dao.addSongsToPlaylist(ctx, Arrays.asList(a, b, a), "Mix");
        assertEquals(2, dao.getPlaylistSongCount("Mix"));
        // Adding a song that is already in the list returns this status instead of adding a second
        // row.
        assertEquals("ADD_SONG_AVAILABLE", dao.addSongToPlaylist(ctx, b, "Mix"));

        // Renaming carries the songs over to the new name and leaves nothing under the old one.
        SongUtils.renamePlaylist(ctx, "Mix", "Road");
        assertNull(SongUtils.getPlaylistByName(ctx, "Mix"));
        Playlist road = SongUtils.getPlaylistByName(ctx, "Road");
        assertEquals(2, road.getListSong().size());
        assertEquals(0, dao.getPlaylistSongCount("Mix"));

        dao.removeFromPlaylist(ctx, a, "Road");
        List<Song> left = SongUtils.getPlaylists(ctx).get(0).getListSong();
        assertEquals(1, left.size());
        assertEquals(b.getSongPath(), left.get(0).getSongPath());

        assertTrue(SongUtils.deletePlaylist(ctx, "Road"));
        assertTrue(SongUtils.getPlaylists(ctx).isEmpty());
        assertEquals(0, dao.getPlaylistSongCount("Road"));
        // A second delete finds no list and returns false.
        assertFalse(SongUtils.deletePlaylist(ctx, "Road"));
    }
}
