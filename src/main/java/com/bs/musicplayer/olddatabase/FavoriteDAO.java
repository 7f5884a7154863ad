/*
 * Reads the favorites table of the SQLite database defined by SongDatabase and turns each row into
 * a Song. open() must be called before getFavorites() or close(), since both use the handle that
 * open() sets. getFavorites keeps only rows whose file still exists and is not empty. It takes the
 * size text from the current file length, leaves the folder empty and stamps each Song with the
 * current time.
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

public class FavoriteDAO {
    public static final String TAG = "FavoriteDAO";


    /**
     * Null until open() runs; close() closes this handle.
     */
    public SQLiteDatabase database;
    /**
     * Each DAO instance makes its own helper over the same database name.
     */
    public SongDatabase songDatabase;

    public FavoriteDAO(Context context) {
        songDatabase = new SongDatabase(context);
    }


    public void open() {
        // On first use getWritableDatabase creates the tables through SongDatabase.onCreate, or
        // runs onUpgrade when the stored version is older.
        database = songDatabase.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public List<Song> getFavorites(Context context) {

        List<Song> list = new ArrayList<>();

        // A null context gives an empty list before any query; the context is not used otherwise.
        if (context == null)
            return new ArrayList<>();

        String query = "SELECT * FROM " + SongDatabase.FAVORITE_TABLE_NAME;
        Cursor cursor = database.rawQuery(query, null);
        // On an empty table the cursor is already after the last row, so the loop never runs and
        // an empty list comes back.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            long id = cursor.getLong(cursor.getColumnIndex(SongDatabase.FAVORITE_ID_COLUMN));
            long songId = cursor.getLong(cursor.getColumnIndex(SongDatabase.FAVORITE_SONG_ID_COLUMN));
            String title = cursor.getString(cursor.getColumnIndex(SongDatabase.FAVORITE_TITLE_COLUMN));
            String album = cursor.getString(cursor.getColumnIndex(SongDatabase.FAVORITE_ALBUM_COLUMN));
            String artist = cursor.getString(cursor.getColumnIndex(SongDatabase.FAVORITE_ARTIST_COLUMN));
            String path = cursor.getString(cursor.getColumnIndex(SongDatabase.FAVORITE_PATH_COLUMN));
            long albumId = cursor.getLong(cursor.getColumnIndex(SongDatabase.FAVORITE_ALBUM_ID_COLUMN));
            long artistId = cursor.getLong(cursor.getColumnIndex(SongDatabase.FAVORITE_ARTIST_ID_COLUMN));
            long duration = cursor.getLong(cursor.getColumnIndex(SongDatabase.FAVORITE_DURATION_COLUMN));
            long createTime = cursor.getLong(cursor.getColumnIndex(SongDatabase.FAVORITE_CREATE_TIME_COLUMN));

            File file = new File(path);
            // A missing or zero-byte file makes the row yield no Song; the row itself stays in the
            // table.
            if (file.exists() && file.length() > 0) {
                // The size text comes from the file on disk at load time, not from a stored
                // column.
                String size = SongUtils.formatSize(file.length());
                String folder = "";

                // The timestamp after the folder is taken per row at load, so the Songs from one
                // call get nearly equal times; the last argument is always false.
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
