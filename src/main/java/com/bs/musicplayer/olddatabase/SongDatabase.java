/*
 * Defines the SQLite schema, named song_db at version 1, that the DAOs in this package read: one
 * table of playlist names and three song tables for history, favorites and playlist entries.
 * SQLiteOpenHelper calls onCreate when the file has no schema and onUpgrade when DATABASE_VERSION
 * is higher than the stored version. The three song tables share one layout: an autoincrement key,
 * song id, title, album, artist, path, album id, artist id, duration and create time. The
 * playlist-entry table adds a column that SongOfPlaylistDAO matches against a playlist id.
 */
package com.bs.musicplayer.olddatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SongDatabase extends SQLiteOpenHelper {


    /**
     * The file name given to the helper; changing it opens a different, empty database.
     */
    public static final String DATABASE_NAME = "song_db";
    /**
     * Raising this makes onUpgrade drop and rebuild all four tables, losing their rows.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Table of playlist names, read by PlaylistDAO.
     */
    public static final String PLAYLIST_TABLE = "PLAYLIST";
    /**
     * Same text as PLAYLIST_ID_COLUMN, and the title column below matches PLAYLIST_TITLE_COLUMN;
     * the pairs belong to different tables, so the shared names do not clash.
     */
    public static final String PLAYLIST_TABLE_ID_COLUMN = "ID_PLAYLIST";
    public static final String PLAYLIST_TABLE_TITLE_COLUMN = "TITLE_PLAYLIST";

    /**
     * Song rows that belong to playlists, read by SongOfPlaylistDAO.
     */
    public static final String PLAYLIST_TABLE_NAME = "TABLE_NAME_PLAYLIST";
    public static final String PLAYLIST_ID_COLUMN = "ID_PLAYLIST";
    public static final String PLAYLIST_SONG_ID_COLUMN = "SONG_ID_PLAYLIST";
    public static final String PLAYLIST_TITLE_COLUMN = "TITLE_PLAYLIST";
    public static final String PLAYLIST_ALBUM_COLUMN = "ALBUM_PLAYLIST";
    public static final String PLAYLIST_ARTIST_COLUMN = "ARTIST_PLAYLIST";
    public static final String PLAYLIST_PATH_COLUMN = "PATH_PLAYLIST";
    public static final String PLAYLIST_ALBUM_ID_COLUMN = "ALBUM_ID_PLAYLIST";
    public static final String PLAYLIST_ARTIST_ID_COLUMN = "ARTIST_ID_PLAYLIST";
    public static final String PLAYLIST_DURATION_COLUMN = "DURATION_PLAYLIST";
    public static final String PLAYLIST_CREATE_TIME_COLUMN = "CREATE_TIME_PLAYLIST";
    /**
     * SongOfPlaylistDAO selects rows whose value here equals the requested playlist id.
     */
    public static final String PLAYLIST_ID_LIST_COLUMN = "ID_LIST_PLAYLIST";

    /**
     * Song rows read by HistoryDAO.
     */
    public static final String HISTORY_TABLE_NAME = "TABLE_NAME_HISTORY";
    public static final String HISTORY_ID_COLUMN = "ID_HISTORY";
    public static final String HISTORY_SONG_ID_COLUMN = "SONG_ID_HISTORY";
    public static final String HISTORY_TITLE_COLUMN = "TITLE_HISTORY";
    public static final String HISTORY_ALBUM_COLUMN = "ALBUM_HISTORY";
    public static final String HISTORY_ARTIST_COLUMN = "ARTIST_HISTORY";
    public static final String HISTORY_PATH_COLUMN = "PATH_HISTORY";
    public static final String HISTORY_ALBUM_ID_COLUMN = "ALBUM_ID_HISTORY";
    public static final String HISTORY_ARTIST_ID_COLUMN = "ARTIST_ID_HISTORY";
    public static final String HISTORY_DURATION_COLUMN = "DURATION_HISTORY";
    /**
     * Stored as INTEGER and read with getLong, like the ids and duration.
     */
    public static final String HISTORY_CREATE_TIME_COLUMN = "CREATE_TIME_HISTORY";

    /**
     * Song rows read by FavoriteDAO.
     */
    public static final String FAVORITE_TABLE_NAME = "TABLE_NAME_FAVORITE";
    public static final String FAVORITE_ID_COLUMN = "ID_FAVORITE";
    public static final String FAVORITE_SONG_ID_COLUMN = "SONG_ID_FAVORITE";
    public static final String FAVORITE_TITLE_COLUMN = "TITLE_FAVORITE";
    public static final String FAVORITE_ALBUM_COLUMN = "ALBUM_FAVORITE";
    public static final String FAVORITE_ARTIST_COLUMN = "ARTIST_FAVORITE";
    public static final String FAVORITE_PATH_COLUMN = "PATH_FAVORITE";
    public static final String FAVORITE_ALBUM_ID_COLUMN = "ALBUM_ID_FAVORITE";
    public static final String FAVORITE_ARTIST_ID_COLUMN = "ARTIST_ID_FAVORITE";
    public static final String FAVORITE_DURATION_COLUMN = "DURATION_FAVORITE";
    public static final String FAVORITE_CREATE_TIME_COLUMN = "CREATE_TIME_FAVORITE";

    /**
     * A null CursorFactory means the default cursor is used.
     */
    public SongDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper runs this inside a transaction, so if a later statement fails, the tables already
     * made are rolled back.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql =
                "CREATE TABLE " + PLAYLIST_TABLE + " (" +
                        PLAYLIST_TABLE_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                        PLAYLIST_TABLE_TITLE_COLUMN + " TEXT" +
                        ");";
        db.execSQL(sql);

        // Text columns hold the display fields and path; the INTEGER columns hold ids, duration
        // and create time.
        String history =
                "CREATE TABLE " + HISTORY_TABLE_NAME + " (" +
                        HISTORY_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                        HISTORY_SONG_ID_COLUMN + " INTEGER," +
                        HISTORY_TITLE_COLUMN + " TEXT," +
                        HISTORY_ALBUM_COLUMN + " TEXT," +
                        HISTORY_ARTIST_COLUMN + " TEXT," +
                        HISTORY_PATH_COLUMN + " TEXT," +
                        HISTORY_ALBUM_ID_COLUMN + " INTEGER," +
                        HISTORY_ARTIST_ID_COLUMN + " INTEGER," +
                        HISTORY_DURATION_COLUMN + " INTEGER," +
                        HISTORY_CREATE_TIME_COLUMN + " INTEGER" +
                        ");";
        db.execSQL(history);

        String favorite =
                "CREATE TABLE " + FAVORITE_TABLE_NAME + " (" +
                        FAVORITE_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                        FAVORITE_SONG_ID_COLUMN + " INTEGER," +
                        FAVORITE_TITLE_COLUMN + " TEXT," +
                        FAVORITE_ALBUM_COLUMN + " TEXT," +
                        FAVORITE_ARTIST_COLUMN + " TEXT," +
                        FAVORITE_PATH_COLUMN + " TEXT," +
                        FAVORITE_ALBUM_ID_COLUMN + " INTEGER," +
                        FAVORITE_ARTIST_ID_COLUMN + " INTEGER," +
                        FAVORITE_DURATION_COLUMN + " INTEGER," +
                        FAVORITE_CREATE_TIME_COLUMN + " INTEGER" +
                        ");";
        db.execSQL(favorite);

        // Same layout as history and favorites, plus the playlist-link column at the end.
        String playlistS =
                "CREATE TABLE " + PLAYLIST_TABLE_NAME + " (" +
                        PLAYLIST_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                        PLAYLIST_SONG_ID_COLUMN + " INTEGER," +
                        PLAYLIST_TITLE_COLUMN + " TEXT," +
                        PLAYLIST_ALBUM_COLUMN + " TEXT," +
                        PLAYLIST_ARTIST_COLUMN + " TEXT," +
                        PLAYLIST_PATH_COLUMN + " TEXT," +
                        PLAYLIST_ALBUM_ID_COLUMN + " INTEGER," +
                        PLAYLIST_ARTIST_ID_COLUMN + " INTEGER," +
                        PLAYLIST_DURATION_COLUMN + " INTEGER," +
                        PLAYLIST_CREATE_TIME_COLUMN + " INTEGER," +
                        PLAYLIST_ID_LIST_COLUMN + " INTEGER" +
                        ");";
        db.execSQL(playlistS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all four tables, using IF EXISTS so that a missing table does not fail; every
        // playlist, history and favorite row is lost.
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " +
                    PLAYLIST_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " +
                    HISTORY_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " +
                    FAVORITE_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " +
                    PLAYLIST_TABLE_NAME);
            // Rebuilds the tables empty on the same handle, using the current schema.
            onCreate(db);
        }
    }
}
