/*
 * Reads the songs of one playlist from SongDatabase's playlist-entry table and turns each into a
 * Song whose folder is the given playlist name. open() must come before getSongsOfPlaylist() or
 * close(), since both use the handle it sets. Rows are matched on the playlist-link column equal
 * to the given id. Rows whose file is gone or empty are left out, and each Song takes its size
 * text from the current file and its timestamp from the current time.
 */
package com.bs.musicplayer.olddatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.utils.SongUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongOfPlaylistDAO {
    public static final String TAG = "SongOfPlaylistDAO";


    /**
     * Null until open(); close() closes this same handle.
     */
    public SQLiteDatabase database;
    public SongDatabase songDatabase;

    public SongOfPlaylistDAO(Context context) {
        songDatabase = new SongDatabase(context);
    }


    public void open() {
        // The first call creates the schema through SongDatabase.onCreate.
        database = songDatabase.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public List<Song> getSongsOfPlaylist(Context context, int id, String playlistName) {

        List<Song> list = new ArrayList<>();

        // A null context returns an empty list before any query; otherwise the context is not
        // read.
        if (context == null)
            return new ArrayList<>();

        // For id 5 the query ends in ID_LIST_PLAYLIST = '5'; the column's INTEGER affinity makes
        // SQLite compare the quoted text as the number 5.
        String query = "SELECT * FROM " + SongDatabase.PLAYLIST_TABLE_NAME + " where " + SongDatabase.PLAYLIST_ID_LIST_COLUMN + " = " + "'" + id + "'";
        Cursor cursor = database.rawQuery(query, null);
        // If no row matches, the cursor starts after the last row and the list stays empty.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            long id1 = cursor.getLong(cursor.getColumnIndex(SongDatabase.PLAYLIST_ID_COLUMN));
            long songId = cursor.getLong(cursor.getColumnIndex(SongDatabase.PLAYLIST_SONG_ID_COLUMN));
            String title = cursor.getString(cursor.getColumnIndex(SongDatabase.PLAYLIST_TITLE_COLUMN));
            String album = cursor.getString(cursor.getColumnIndex(SongDatabase.PLAYLIST_ALBUM_COLUMN));
            String artist = cursor.getString(cursor.getColumnIndex(SongDatabase.PLAYLIST_ARTIST_COLUMN));
            String path = cursor.getString(cursor.getColumnIndex(SongDatabase.PLAYLIST_PATH_COLUMN));
            long albumId = cursor.getLong(cursor.getColumnIndex(SongDatabase.PLAYLIST_ALBUM_ID_COLUMN));
            long artistId = cursor.getLong(cursor.getColumnIndex(SongDatabase.PLAYLIST_ARTIST_ID_COLUMN));
            long duration = cursor.getLong(cursor.getColumnIndex(SongDatabase.PLAYLIST_DURATION_COLUMN));
            long createTime = cursor.getLong(cursor.getColumnIndex(SongDatabase.PLAYLIST_CREATE_TIME_COLUMN));

            File file = new File(path);
            // A missing or zero-byte file yields no Song, and the stored row is kept.
            if (file.exists() && file.length() > 0) {
                String size = SongUtils.formatSize(file.length());
                // Each Song from this call carries the playlist name as its folder, where the
                // history and favorite reads leave it empty.
                String folder = playlistName;

                // The current time is read per row, so Songs from one call get nearly equal
                // values; the last argument is always false.
                Song song = new Song(songId, title, album, artist, path,
                        albumId, artistId, duration, createTime, size, folder, System.currentTimeMillis(),
                        false);
                list.add(song);
            }
            cursor.moveToNext();

        }

        cursor.close();

        return list;
    }

}
