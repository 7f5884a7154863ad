/*
 * Defines the SQLite file, its version and three tables that share one song schema, and creates
 * them through SQLiteOpenHelper the first time the file is opened. The table and column constants
 * are shared with MyDAO, which builds all of its queries from them.
 */
package com.bs.musicplayer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "my_song_db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file, and raising it
     * makes onUpgrade run for an existing file.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_RECENTLY = "TABLE_RECENTLY";
    public static final String TABLE_FAVORITE = "TABLE_FAVORITE";
    public static final String TABLE_PLAYLIST = "TABLE_PLAYLIST";
    /**
     * Autoincrement row key. MyDAO identifies songs by SONG_PATH instead, and no column has a
     * unique constraint.
     */
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_SONG_ID = "SONG_ID";
    public static final String COLUMN_SONG_TITLE = "SONG_TITLE";
    public static final String COLUMN_SONG_ALBUM = "SONG_ALBUM";
    public static final String COLUMN_SONG_ARTIST = "SONG_ARTIST";
    public static final String COLUMN_SONG_PATH = "SONG_PATH";
    public static final String COLUMN_ALBUM_ID = "ALBUM_ID";
    public static final String COLUMN_ARTIST_ID = "ARTIST_ID";
    public static final String COLUMN_DURATION = "DURATION";
    public static final String COLUMN_CREATE_TIME = "CREATE_TIME";
    public static final String COLUMN_FILE_SIZE = "FILE_SIZE";
    /**
     * Written in all three tables from Song.getPlaylistName, but MyDAO filters on it only in
     * TABLE_PLAYLIST.
     */
    public static final String COLUMN_PLAYLIST_NAME = "PLAYLIST_NAME";
    /**
     * Holds epoch milliseconds set from System.currentTimeMillis in MyDAO. The recent and favorite
     * lists sort on it in descending order.
     */
    public static final String COLUMN_TIME_ADD_TO_DB = "TIME_ADD_TO_DB";

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The three statements differ only in table name. MyDAO's insertSong writes every column to
     * whichever table it is given, so a column added to one table must be added to all three.
     */
    public String createRecentlyTableSql = "CREATE TABLE " + MyDatabase.TABLE_RECENTLY + " (" + MyDatabase.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + MyDatabase.COLUMN_SONG_ID + " INTEGER,"
            + MyDatabase.COLUMN_SONG_TITLE + " TEXT,"
            + MyDatabase.COLUMN_SONG_ALBUM + " TEXT,"
            + MyDatabase.COLUMN_SONG_ARTIST + " TEXT,"
            + MyDatabase.COLUMN_SONG_PATH + " TEXT,"
            + MyDatabase.COLUMN_ALBUM_ID + " INTEGER,"
            + MyDatabase.COLUMN_ARTIST_ID + " INTEGER,"
            + MyDatabase.COLUMN_DURATION + " INTEGER,"
            + MyDatabase.COLUMN_CREATE_TIME + " INTEGER,"
            + MyDatabase.COLUMN_FILE_SIZE + " TEXT,"
            + MyDatabase.COLUMN_PLAYLIST_NAME + " TEXT,"
            + MyDatabase.COLUMN_TIME_ADD_TO_DB + " INTEGER);";

    public String createFavoriteTableSql = "CREATE TABLE " + MyDatabase.TABLE_FAVORITE + " (" + MyDatabase.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + MyDatabase.COLUMN_SONG_ID + " INTEGER,"
            + MyDatabase.COLUMN_SONG_TITLE + " TEXT,"
            + MyDatabase.COLUMN_SONG_ALBUM + " TEXT,"
            + MyDatabase.COLUMN_SONG_ARTIST + " TEXT,"
            + MyDatabase.COLUMN_SONG_PATH + " TEXT,"
            + MyDatabase.COLUMN_ALBUM_ID + " INTEGER,"
            + MyDatabase.COLUMN_ARTIST_ID + " INTEGER,"
            + MyDatabase.COLUMN_DURATION + " INTEGER,"
            + MyDatabase.COLUMN_CREATE_TIME + " INTEGER,"
            + MyDatabase.COLUMN_FILE_SIZE + " TEXT,"
            + MyDatabase.COLUMN_PLAYLIST_NAME + " TEXT,"
            + MyDatabase.COLUMN_TIME_ADD_TO_DB + " INTEGER);";

    public String createPlaylistTableSql = "CREATE TABLE " + MyDatabase.TABLE_PLAYLIST + " (" + MyDatabase.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + MyDatabase.COLUMN_SONG_ID + " INTEGER,"
            + MyDatabase.COLUMN_SONG_TITLE + " TEXT,"
            + MyDatabase.COLUMN_SONG_ALBUM + " TEXT,"
            + MyDatabase.COLUMN_SONG_ARTIST + " TEXT,"
            + MyDatabase.COLUMN_SONG_PATH + " TEXT,"
            + MyDatabase.COLUMN_ALBUM_ID + " INTEGER,"
            + MyDatabase.COLUMN_ARTIST_ID + " INTEGER,"
            + MyDatabase.COLUMN_DURATION + " INTEGER,"
            + MyDatabase.COLUMN_CREATE_TIME + " INTEGER,"
            + MyDatabase.COLUMN_FILE_SIZE + " TEXT,"
            + MyDatabase.COLUMN_PLAYLIST_NAME + " TEXT,"
            + MyDatabase.COLUMN_TIME_ADD_TO_DB + " INTEGER);";

    /**
     * Runs only when the database file does not yet exist, and creates all three tables in one
     * pass.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createRecentlyTableSql);
        db.execSQL(createFavoriteTableSql);
        db.execSQL(createPlaylistTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
