/*
 * Checks the splash's migrateData against an old SongDatabase. It fills the favorite, history and
 * playlist tables, a saved queue and the old last-position preference, then checks what MyDAO,
 * SongUtils and SongController return. A favorite whose file is missing is dropped, an empty
 * playlist still moves, and a second run copies nothing further. The second test starts the full
 * app on an old-style queue and taps "next" on the now-playing screen.
 */
package com.bs.musicplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.olddatabase.SongDatabase;
import com.bs.musicplayer.ui.fragment.NowPlayingFragment;
import com.bs.musicplayer.ui.fragment.PlayMinibarFragment;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SongUtils;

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
import org.robolectric.RuntimeEnvironment;

import app.AppStarter;
import app.Screens;
import standin.mediastore.MediaStoreProvider;

/** The one-time copy of song_db into my_song_db that the splash runs, and the queue it restores. */
@RunWith(RobolectricTestRunner.class)
public class MigrateDataTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a real 3-byte file so the song counts as existing; the 3 bytes also give the file
     * size checked after migration.
     */
    private String file(String name) throws IOException {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getPath();
    }

    /**
     * Old column names carry the table's suffix, e.g. TITLE_FAVORITE. The song ID is the path's
     * length, and only playlist rows get a list ID.
     */
    private static void row(SQLiteDatabase db, String table, String suffix, String path, Integer listId) {
        ContentValues v = new ContentValues();
        v.put("SONG_ID_" + suffix, path.length());
        v.put("TITLE_" + suffix, new File(path).getName());
        v.put("ALBUM_" + suffix, "al");
        v.put("ARTIST_" + suffix, "ar");
        v.put("PATH_" + suffix, path);
        v.put("DURATION_" + suffix, 5000);
        if (listId != null) v.put(SongDatabase.PLAYLIST_ID_LIST_COLUMN, listId);
        db.insertOrThrow(table, null, v);
    }

    @Test
    public void oldFavoritesHistoryPlaylistsAndQueueMoveOnce() throws IOException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).get();
        // gone names a path with no file behind it.
        String a = file("a.mp3"), b = file("b.mp3"), gone = tmp.getRoot() + "/gone.mp3";

        SQLiteDatabase old = new SongDatabase(splash).getWritableDatabase();
        row(old, SongDatabase.FAVORITE_TABLE_NAME, "FAVORITE", a, null);
        row(old, SongDatabase.FAVORITE_TABLE_NAME, "FAVORITE", gone, null);
        row(old, SongDatabase.HISTORY_TABLE_NAME, "HISTORY", b, null);
        ContentValues pl = new ContentValues();
        pl.put(SongDatabase.PLAYLIST_TABLE_TITLE_COLUMN, "Old");
        // oldId links the playlist-song rows below; "Empty" gets none, yet it still counts among
        // the two migrated playlists.
        long oldId = old.insertOrThrow(SongDatabase.PLAYLIST_TABLE, null, pl);
        pl.put(SongDatabase.PLAYLIST_TABLE_TITLE_COLUMN, "Empty");
        old.insertOrThrow(SongDatabase.PLAYLIST_TABLE, null, pl);
        row(old, SongDatabase.PLAYLIST_TABLE_NAME, "PLAYLIST", a, (int) oldId);
        row(old, SongDatabase.PLAYLIST_TABLE_NAME, "PLAYLIST", b, (int) oldId);
        old.close();

        Song qa = new Song(1, "a", "al", "ar", a, 1, 1, 5000, 0, "", "", 0, false);
        Song qb = new Song(2, "b", "al", "ar", b, 1, 1, 5000, 0, "", "", 0, false);
        SongController.saveSongList(splash, Arrays.asList(qa, qb));
        // The last position goes in under the raw old preference file and key; 1 points at b.
        splash.getSharedPreferences("SHARE_PREFERENCES", 0).edit().putInt("SHARE_LAST_SONG_POS", 1).commit();

        splash.migrateData();

        assertFalse(PrefUtils.getCloneData(splash));
        MyDAO dao = new MyDAO(splash);
        dao.open();
        List<Song> favorites = dao.getFavorites(splash);
        // Of the two old favorites only a survives, because gone.mp3 does not exist.
        assertEquals(1, favorites.size());
        assertEquals(a, favorites.get(0).getSongPath());
        List<Song> history = dao.getRecentlyPlayed(splash);
        assertEquals(1, history.size());
        assertEquals(b, history.get(0).getSongPath());
        assertEquals(2, dao.getPlaylistSongs(splash, "Old").size());
        assertEquals(2, SongUtils.getPlaylists(splash).size());
        // The saved song is restored from old position 1, which is b.
        assertEquals(b, SongController.loadSavedSong(splash).getSongPath());
        // File size is filled in from the 3-byte file on disk.
        assertEquals(SongUtils.formatSize(3), SongController.loadSongList(splash).get(0).getFileSize());

        // The flag is now false, so a second run copies nothing more.
        old = new SongDatabase(splash).getWritableDatabase();
        row(old, SongDatabase.FAVORITE_TABLE_NAME, "FAVORITE", b, null);
        old.close();
        splash.migrateData();
        // Still one favorite: the b row added afterwards was not copied.
        assertEquals(1, dao.getFavorites(splash).size());
        dao.close();
    }

    /** From the start: an old queue moves with its current song, and "next" on now playing plays the song after it. */
    @Test
    public void migratedQueueKeepsItsCurrentSongSoNextPlaysTheFollowingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install(AppStarter.TEST_MUSIC);
        List<Song> queue = new ArrayList<>(SongUtils.getAllSongs(app)); // noon, evening, morning
        SongController.saveSongList(app, queue);
        // Position 1 makes evening the current song under the old preference key.
        app.getSharedPreferences("SHARE_PREFERENCES", 0).edit().putInt("SHARE_LAST_SONG_POS", 1).commit();

        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        assertEquals("evening.mp3", new File(SongController.loadSavedSong(main).getSongPath()).getName());
        // Tapping the minibar opens now playing; r3 there advances the queue.
        Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class).requireView()
                .findViewById(R.id.layout_minibar).performClick();
        AppStarter.idle(300);
        Screens.find(main.getSupportFragmentManager(), NowPlayingFragment.class).requireView().findViewById(R.id.r3).performClick();
        AppStarter.idle(300);
        // morning follows evening in the restored queue, so the current position carried over with
        // it.
        assertEquals("morning.mp3", new File(SongController.loadSavedSong(main).getSongPath()).getName());
    }
}
