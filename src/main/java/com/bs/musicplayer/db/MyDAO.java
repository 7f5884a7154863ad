/*
 * Keeps one writable SQLite connection and stores song snapshots in three tables that share one
 * schema: recently played, favorites and named playlists. Rows are matched by the song's file
 * path, not by the numeric ID. The schema has no unique constraint, so the adding methods check
 * for an existing path before they call insertSong. The list readers and getFirstSongInPlaylist
 * rebuild Song objects from rows and delete any row whose file is missing, empty or shorter than
 * 1000 ms. open() must run before any other method, and several writers post a message to
 * MainActivity.mainHandler so screens reload.
 */
package com.bs.musicplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.Toast;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyDAO {
    /**
     * Opens the file defined in MyDatabase and creates its tables on first use. It is kept so that
     * open() can get a connection again after close().
     */
    public final MyDatabase dbHelper;
    /**
     * Null until open() runs. Every query and write below reads this field directly, so calling
     * any of them first throws a NullPointerException.
     */
    public SQLiteDatabase database;

    public MyDAO(Context context) {
        this.dbHelper = new MyDatabase(context);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // The null check makes close() do nothing when open() was never called.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Writes every Song field as one new row and never looks for an existing one, so callers that
     * must avoid duplicates check the path first. COLUMN_ID is left out and filled by
     * AUTOINCREMENT. A null context or song returns without writing.
     */
    public void insertSong(Context context, String tableName, Song song) {
        if (context == null || song == null)
            return;
        ContentValues values = new ContentValues();
        values.put(MyDatabase.COLUMN_SONG_ID, song.getSongId());
        values.put(MyDatabase.COLUMN_SONG_TITLE, song.getSongTitle());
        values.put(MyDatabase.COLUMN_SONG_ALBUM, song.getSongAlbum());
        values.put(MyDatabase.COLUMN_SONG_ARTIST, song.getSongArtist());
        values.put(MyDatabase.COLUMN_SONG_PATH, song.getSongPath());
        values.put(MyDatabase.COLUMN_ALBUM_ID, song.getAlbumId());
        values.put(MyDatabase.COLUMN_ARTIST_ID, song.getArtistId());
        values.put(MyDatabase.COLUMN_DURATION, song.getDuration());
        values.put(MyDatabase.COLUMN_CREATE_TIME, song.getCreatedTime());
        values.put(MyDatabase.COLUMN_FILE_SIZE, song.getFileSize());
        values.put(MyDatabase.COLUMN_PLAYLIST_NAME, song.getPlaylistName());
        values.put(MyDatabase.COLUMN_TIME_ADD_TO_DB, song.getTimeAddToDB());
        database.insert(tableName, null, values);
    }

    /**
     * Keeps one row per path. A song already present only has TIME_ADD_TO_DB reset to now, which
     * moves it to the top of the DESC order in getRecentlyPlayed. Otherwise the caller's Song
     * object gets the current time and is inserted.
     */
    public void addRecentlyPlayed(Context context, Song song) {
        if (context == null || song == null)
            return;
        if (isRecentlyPlayed(song)) {
            ContentValues cv = new ContentValues();
            cv.put(MyDatabase.COLUMN_TIME_ADD_TO_DB, System.currentTimeMillis());
            database.update(MyDatabase.TABLE_RECENTLY, cv, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
        } else {
            song.setTimeAddToDB(System.currentTimeMillis());
            insertSong(context, MyDatabase.TABLE_RECENTLY, song);
        }
    }

    /**
     * Selects only SONG_PATH because only the row count matters. Any match gives true, duplicates
     * included. A null path or a null cursor gives false, and the cursor is closed on both counted
     * branches.
     */
    public final boolean isRecentlyPlayed(Song song) {
        if (song.getSongPath() == null)
            return false;
        Cursor cursor = database.query(MyDatabase.TABLE_RECENTLY, new String[]{MyDatabase.COLUMN_SONG_PATH},
                MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        }
        return false;
    }

    /**
     * A song already in favorites only gets a toast. Only a new insert sends MSG_REFRESH_ALL to
     * MainActivity.mainHandler.
     */
    public void addFavorite(Context context, Song song) {
        if (context == null || song == null)
            return;
        if (isFavorite(song)) {
            Toast.makeText(context, context.getString(R.string.Bb), Toast.LENGTH_SHORT).show();
        } else {
            // The caller's Song object receives the insert time, so its timeAddToDB matches the
            // stored row.
            song.setTimeAddToDB(System.currentTimeMillis());
            insertSong(context, MyDatabase.TABLE_FAVORITE, song);
            Toast.makeText(context, context.getString(R.string.N), Toast.LENGTH_SHORT).show();
            // mainHandler is a static field read at call time. When it is null the refresh is
            // skipped without error.
            Handler handler = MainActivity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MainActivity.MSG_REFRESH_ALL);
            }
        }
    }

    /**
     * Same check and insert as addFavorite, but shows no toast and sends no message to
     * MainActivity.mainHandler. An existing favorite is left unchanged, timestamp included.
     */
    public void addFavoriteIfAbsent(Context context, Song song) {
        if (context == null || song == null)
            return;
        if (!isFavorite(song)) {
            song.setTimeAddToDB(System.currentTimeMillis());
            insertSong(context, MyDatabase.TABLE_FAVORITE, song);
        }
    }

    /**
     * Same lookup as isRecentlyPlayed but against TABLE_FAVORITE: true when at least one row has
     * this path.
     */
    public boolean isFavorite(Song song) {
        if (song.getSongPath() == null)
            return false;
        Cursor cursor = database.query(MyDatabase.TABLE_FAVORITE, new String[]{MyDatabase.COLUMN_SONG_PATH},
                MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        }
        return false;
    }

    /**
     * Deletes every favorite row with this path, duplicates included, then shows a toast and posts
     * MSG_REFRESH_ALL. When no row exists, only a different toast appears and no message is sent.
     */
    public void removeFavorite(Context context, Song song) {
        if (context == null || song == null)
            return;
        if (isFavorite(song)) {
            database.delete(MyDatabase.TABLE_FAVORITE, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
            Toast.makeText(context, context.getString(R.string.Pa), Toast.LENGTH_SHORT).show();
            Handler handler = MainActivity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MainActivity.MSG_REFRESH_ALL);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.G3), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No toast in either branch, but MSG_REFRESH_ALL is sent after both the delete and the insert.
     */
    public void toggleFavorite(Context context, Song song) {
        if (context == null || song == null)
            return;
        // The isFavorite result picks the branch, so repeated calls alternate. For example, a
        // stored path is deleted on one call, and the next call inserts it again with a fresh
        // timestamp.
        if (isFavorite(song)) {
            database.delete(MyDatabase.TABLE_FAVORITE, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
        } else {
            song.setTimeAddToDB(System.currentTimeMillis());
            insertSong(context, MyDatabase.TABLE_FAVORITE, song);
        }
        Handler handler = MainActivity.mainHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MainActivity.MSG_REFRESH_ALL);
        }
    }

    /**
     * Writes each song's in-memory timeAddToDB to the favorite row with its path. Nothing is
     * exchanged here, so the stored order changes only if the two Song objects already carry the
     * times wanted. getFavorites sorts this column DESC: first=200 and second=100 lists first
     * above second.
     */
    public void swapFavoriteTimes(Song firstSong, Song secondSong) {
        if (firstSong == null || secondSong == null)
            return;
        ContentValues cv = new ContentValues();
        cv.put(MyDatabase.COLUMN_TIME_ADD_TO_DB, firstSong.getTimeAddToDB());
        database.update(MyDatabase.TABLE_FAVORITE, cv, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{firstSong.getSongPath()});

        cv.clear();
        cv.put(MyDatabase.COLUMN_TIME_ADD_TO_DB, secondSong.getTimeAddToDB());
        database.update(MyDatabase.TABLE_FAVORITE, cv, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{secondSong.getSongPath()});
    }

    /**
     * Inserts each non-null song whose path is not yet in this playlist, in list order. Membership
     * is checked against the database per song, so a path repeated in songList is inserted only
     * once. Each inserted Song is changed in place: its playlistName and timeAddToDB are set
     * before the insert.
     */
    public void addSongsToPlaylist(Context context, List<Song> songList, String playlistName) {
        if (context == null || songList == null || playlistName.isEmpty())
            return;
        for (int i = 0; i < songList.size(); i++) {
            Song song = songList.get(i);
            if (song != null) {
                if (!isInPlaylist(song, playlistName)) {
                    song.setPlaylistName(playlistName);
                    song.setTimeAddToDB(System.currentTimeMillis());
                    insertSong(context, MyDatabase.TABLE_PLAYLIST, song);
                }
            }
        }
    }

    /**
     * Returns one of three status strings. ADD_SONG_ERROR means a null context or song, and
     * ADD_SONG_AVAILABLE means the path is already in that playlist. Otherwise the song is
     * inserted and ADD_SONG_SUCCES is returned.
     */
    public String addSongToPlaylist(Context context, Song song, String playlistName) {
        if (context == null || song == null)
            return "ADD_SONG_ERROR";
        if (isInPlaylist(song, playlistName)) {
            return "ADD_SONG_AVAILABLE";
        }
        song.setPlaylistName(playlistName);
        song.setTimeAddToDB(System.currentTimeMillis());
        insertSong(context, MyDatabase.TABLE_PLAYLIST, song);
        return "ADD_SONG_SUCCES";
    }

    /**
     * Membership is the pair of path and playlist name, so the same file can sit in several
     * playlists as separate rows. A null path or name returns false.
     */
    public final boolean isInPlaylist(Song song, String playlistName) {
        if (song.getSongPath() == null || playlistName == null)
            return false;
        Cursor cursor = database.query(MyDatabase.TABLE_PLAYLIST, new String[]{MyDatabase.COLUMN_SONG_PATH, MyDatabase.COLUMN_PLAYLIST_NAME},
                MyDatabase.COLUMN_SONG_PATH + "=? AND " + MyDatabase.COLUMN_PLAYLIST_NAME + "=?",
                new String[]{song.getSongPath(), playlistName}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        }
        return false;
    }

    /**
     * Deletes by path and playlist name without checking that a row exists.
     * MSG_UPDATE_HOME_AND_PLAYLISTS is sent whether or not anything was removed, and no toast is
     * shown.
     */
    public void removeFromPlaylist(Context context, Song song, String playlistName) {
        if (context == null || song == null)
            return;
        database.delete(MyDatabase.TABLE_PLAYLIST, MyDatabase.COLUMN_SONG_PATH + "=? and " + MyDatabase.COLUMN_PLAYLIST_NAME + "=?", new String[]{song.getSongPath(), playlistName});
        Handler handler = MainActivity.mainHandler;
        if (handler != null)
            handler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
    }

    /**
     * Playlist form of swapFavoriteTimes. Each song's in-memory time is written only to its row in
     * the named playlist, so the same path in other playlists keeps its time.
     */
    public void swapPlaylistTimes(Song firstSong, Song secondSong, String playListName) {
        if (firstSong == null || secondSong == null)
            return;
        ContentValues cv = new ContentValues();
        cv.put(MyDatabase.COLUMN_TIME_ADD_TO_DB, firstSong.getTimeAddToDB());
        database.update(MyDatabase.TABLE_PLAYLIST, cv, MyDatabase.COLUMN_SONG_PATH + "=? and " + MyDatabase.COLUMN_PLAYLIST_NAME + "=?", new String[]{firstSong.getSongPath(), playListName});

        cv.clear();
        cv.put(MyDatabase.COLUMN_TIME_ADD_TO_DB, secondSong.getTimeAddToDB());
        database.update(MyDatabase.TABLE_PLAYLIST, cv, MyDatabase.COLUMN_SONG_PATH + "=? and " + MyDatabase.COLUMN_PLAYLIST_NAME + "=?", new String[]{secondSong.getSongPath(), playListName});
    }

    /**
     * Reads all recent rows newest first and rebuilds Song objects. Invalid rows are deleted along
     * the way, then the list is cut to the history limit from PrefUtils.
     */
    public List<Song> getRecentlyPlayed(Context context) {
        List<Song> songList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String SELECT_QUERY = "SELECT * FROM " + MyDatabase.TABLE_RECENTLY + " ORDER BY " + MyDatabase.COLUMN_TIME_ADD_TO_DB + " DESC";
            cursor = database.rawQuery(SELECT_QUERY, null);
            // A null context returns an empty list before any row is read, and the finally block
            // still closes the cursor.
            if (context == null || cursor == null)
                return songList;
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // runs zero times.
            cursor.moveToFirst();
            // Column indexes are looked up once by name, so the loop does not depend on the column
            // order of SELECT *.
            int columnSongId = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ID);
            int columnSongTitle = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_TITLE);
            int columnSongAlbum = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ALBUM);
            int columnSongArtist = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ARTIST);
            int columnSongPath = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_PATH);
            int columnAlbumId = cursor.getColumnIndex(MyDatabase.COLUMN_ALBUM_ID);
            int columnArtistId = cursor.getColumnIndex(MyDatabase.COLUMN_ARTIST_ID);
            int columnDuration = cursor.getColumnIndex(MyDatabase.COLUMN_DURATION);
            int columnCreateTime = cursor.getColumnIndex(MyDatabase.COLUMN_CREATE_TIME);
            int columnFileSize = cursor.getColumnIndex(MyDatabase.COLUMN_FILE_SIZE);
            int columnPlaylistName = cursor.getColumnIndex(MyDatabase.COLUMN_PLAYLIST_NAME);
            int columnTimeAdded = cursor.getColumnIndex(MyDatabase.COLUMN_TIME_ADD_TO_DB);

            while (!cursor.isAfterLast()) {
                long songId = cursor.getLong(columnSongId);
                String songTitle = cursor.getString(columnSongTitle);
                String songAlbum = cursor.getString(columnSongAlbum);
                String songArtist = cursor.getString(columnSongArtist);
                String songPath = cursor.getString(columnSongPath);
                long albumId = cursor.getLong(columnAlbumId);
                long artistId = cursor.getLong(columnArtistId);
                long duration = cursor.getLong(columnDuration);
                long createTime = cursor.getLong(columnCreateTime);
                String fileSize = cursor.getString(columnFileSize);
                String playlistName = cursor.getString(columnPlaylistName);
                long timeAddToDb = cursor.getLong(columnTimeAdded);

                // A null album or artist becomes Unknown before the Song is built. Other nulls
                // pass through as stored.
                if (songAlbum == null)
                    songAlbum = "Unknown";
                if (songArtist == null)
                    songArtist = "Unknown";
                Song song = new Song(songId, songTitle, songAlbum, songArtist, songPath,
                        albumId, artistId, duration,
                        createTime, fileSize, playlistName, timeAddToDb, false);
                // Entries whose file is missing, empty or shorter than a second are dropped from the table
                File file = songPath == null ? null : new File(songPath);
                if (file != null && file.exists() && file.length() > 0 && duration >= 1000L) {
                    songList.add(song);
                } else if (songPath == null) {
                    // SONG_PATH=? cannot match a NULL value, so every row with a NULL path is
                    // removed with IS NULL instead.
                    database.delete(MyDatabase.TABLE_RECENTLY, MyDatabase.COLUMN_SONG_PATH + " IS NULL", null);
                } else {
                    // The delete goes by path, so every recent row that shares this file is
                    // removed at once.
                    deleteSongFromTable(MyDatabase.TABLE_RECENTLY, song);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // For example, with 25 valid rows and a limit of 20, indexes 0 to 19 (the 20 newest) are
        // returned and the 5 older songs are deleted from the table. A limit of 0 or less deletes
        // them all and returns an empty list.
        if (songList.size() > 0) {
            List<Song> newSongList = new ArrayList<>();
            int numOfHistory = PrefUtils.getNumOfHistory(context);
            for (int i = 0; i < songList.size(); i++) {
                if (i < numOfHistory) {
                    newSongList.add(songList.get(i));
                } else {
                    deleteSongFromTable(MyDatabase.TABLE_RECENTLY, songList.get(i));
                }
            }
            return newSongList;
        } else {
            return songList;
        }
    }

    /**
     * Same read-and-prune as getRecentlyPlayed, applied to TABLE_FAVORITE with the newest favorite
     * first. There is no size limit and no separate case for a NULL path.
     */
    public List<Song> getFavorites(Context context) {
        List<Song> songList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String SELECT_QUERY = "SELECT * FROM " + MyDatabase.TABLE_FAVORITE + " ORDER BY " + MyDatabase.COLUMN_TIME_ADD_TO_DB + " DESC";
            cursor = database.rawQuery(SELECT_QUERY, null);
            if (context == null || cursor == null)
                return songList;
            cursor.moveToFirst();
            int columnSongId = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ID);
            int columnSongTitle = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_TITLE);
            int columnSongAlbum = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ALBUM);
            int columnSongArtist = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ARTIST);
            int columnSongPath = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_PATH);
            int columnAlbumId = cursor.getColumnIndex(MyDatabase.COLUMN_ALBUM_ID);
            int columnArtistId = cursor.getColumnIndex(MyDatabase.COLUMN_ARTIST_ID);
            int columnDuration = cursor.getColumnIndex(MyDatabase.COLUMN_DURATION);
            int columnCreateTime = cursor.getColumnIndex(MyDatabase.COLUMN_CREATE_TIME);
            int columnFileSize = cursor.getColumnIndex(MyDatabase.COLUMN_FILE_SIZE);
            int columnPlaylistName = cursor.getColumnIndex(MyDatabase.COLUMN_PLAYLIST_NAME);
            int columnTimeAdded = cursor.getColumnIndex(MyDatabase.COLUMN_TIME_ADD_TO_DB);

            while (!cursor.isAfterLast()) {
                long songId = cursor.getLong(columnSongId);
                String songTitle = cursor.getString(columnSongTitle);
                String songAlbum = cursor.getString(columnSongAlbum);
                String songArtist = cursor.getString(columnSongArtist);
                String songPath = cursor.getString(columnSongPath);
                long albumId = cursor.getLong(columnAlbumId);
                long artistId = cursor.getLong(columnArtistId);
                long duration = cursor.getLong(columnDuration);
                long createTime = cursor.getLong(columnCreateTime);
                String fileSize = cursor.getString(columnFileSize);
                String playlistName = cursor.getString(columnPlaylistName);
                long timeAddToDb = cursor.getLong(columnTimeAdded);

                if (songAlbum == null)
                    songAlbum = "Unknown";
                if (songArtist == null)
                    songArtist = "Unknown";
                Song song = new Song(songId, songTitle, songAlbum, songArtist, songPath,
                        albumId, artistId, duration,
                        createTime, fileSize, playlistName, timeAddToDb, false);
                File file = new File(songPath);
                // Missing, zero-length or sub-second files lose their favorite rows, so the table
                // is cleaned every time favorites are read.
                if (file.exists() && file.length() > 0 && duration >= 1000L) {
                    songList.add(song);
                } else {
                    deleteSongFromTable(MyDatabase.TABLE_FAVORITE, song);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // An exception stops reading, and the songs gathered so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return songList;
    }

    /**
     * Loads the rows of one playlist by name, deletes invalid ones, then sorts the kept songs in
     * memory because the query has no ORDER BY.
     */
    public List<Song> getPlaylistSongs(Context context, String playlistName) {
        List<Song> songList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String SELECT_QUERY = "SELECT * FROM " + MyDatabase.TABLE_PLAYLIST + " where " + MyDatabase.COLUMN_PLAYLIST_NAME + " = ?";
            // String.valueOf turns a null name into the text "null", so the query still runs and
            // matches rows stored under that text.
            cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(playlistName)});
            if (context == null || cursor == null)
                return songList;
            cursor.moveToFirst();
            int columnSongId = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ID);
            int columnSongTitle = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_TITLE);
            int columnSongAlbum = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ALBUM);
            int columnSongArtist = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ARTIST);
            int columnSongPath = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_PATH);
            int columnAlbumId = cursor.getColumnIndex(MyDatabase.COLUMN_ALBUM_ID);
            int columnArtistId = cursor.getColumnIndex(MyDatabase.COLUMN_ARTIST_ID);
            int columnDuration = cursor.getColumnIndex(MyDatabase.COLUMN_DURATION);
            int columnCreateTime = cursor.getColumnIndex(MyDatabase.COLUMN_CREATE_TIME);
            int columnFileSize = cursor.getColumnIndex(MyDatabase.COLUMN_FILE_SIZE);
            int columnTimeAdded = cursor.getColumnIndex(MyDatabase.COLUMN_TIME_ADD_TO_DB);
            while (!cursor.isAfterLast()) {
                long songId = cursor.getLong(columnSongId);
                String songTitle = cursor.getString(columnSongTitle);
                String songAlbum = cursor.getString(columnSongAlbum);
                String songArtist = cursor.getString(columnSongArtist);
                String songPath = cursor.getString(columnSongPath);
                long albumId = cursor.getLong(columnAlbumId);
                long artistId = cursor.getLong(columnArtistId);
                long duration = cursor.getLong(columnDuration);
                long createTime = cursor.getLong(columnCreateTime);
                String fileSize = cursor.getString(columnFileSize);
                long timeAddToDb = cursor.getLong(columnTimeAdded);

                if (songAlbum == null)
                    songAlbum = "Unknown";
                if (songArtist == null)
                    songArtist = "Unknown";
                // PLAYLIST_NAME is never read from the row. Each Song takes the playlistName
                // argument, which equals the stored value for every matched row.
                Song song = new Song(songId, songTitle, songAlbum, songArtist, songPath,
                        albumId, artistId, duration,
                        createTime, fileSize, playlistName, timeAddToDb, false);
                File file = new File(songPath);
                if (file.exists() && file.length() > 0 && duration >= 1000L) {
                    songList.add(song);
                } else {
                    deleteSongFromTable(MyDatabase.TABLE_PLAYLIST, song);
                }
                cursor.moveToNext();
            }
            // Song.sortBy is static, so this value stays set after the call returns.
            // Collections.sort then orders songList through Song's compareTo.
            Song.sortBy = 5;
            Collections.sort(songList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return songList;
    }

    /**
     * Returns the first row SQLite yields for the playlist. It returns null when the name is
     * empty, the playlist has no rows, the file check fails or an exception is thrown. With no
     * ORDER BY, the row chosen follows SQLite's own order, not necessarily the earliest added.
     */
    public Song getFirstSongInPlaylist(String playlistName) {
        Song song = null;
        Cursor cursor = null;
        try {
            String SELECT_QUERY = "SELECT * FROM " + MyDatabase.TABLE_PLAYLIST + " where " + MyDatabase.COLUMN_PLAYLIST_NAME + " = ?";
            cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(playlistName)});
            if (cursor == null)
                return null;
            // The empty-name check comes after the query, so the cursor is already open and is
            // closed in finally.
            if (playlistName.equals(""))
                return null;
            cursor.moveToFirst();
            // After moveToFirst on an empty cursor, isFirst is false, which leads to the null
            // branch.
            if (cursor.isFirst()) {
                int columnSongId = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ID);
                int columnSongTitle = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_TITLE);
                int columnSongAlbum = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ALBUM);
                int columnSongArtist = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_ARTIST);
                int columnSongPath = cursor.getColumnIndex(MyDatabase.COLUMN_SONG_PATH);
                int columnAlbumId = cursor.getColumnIndex(MyDatabase.COLUMN_ALBUM_ID);
                int columnArtistId = cursor.getColumnIndex(MyDatabase.COLUMN_ARTIST_ID);
                int columnDuration = cursor.getColumnIndex(MyDatabase.COLUMN_DURATION);
                int columnCreateTime = cursor.getColumnIndex(MyDatabase.COLUMN_CREATE_TIME);
                int columnFileSize = cursor.getColumnIndex(MyDatabase.COLUMN_FILE_SIZE);
                int columnTimeAdded = cursor.getColumnIndex(MyDatabase.COLUMN_TIME_ADD_TO_DB);
                long songId = cursor.getLong(columnSongId);
                String songTitle = cursor.getString(columnSongTitle);
                String songAlbum = cursor.getString(columnSongAlbum);
                String songArtist = cursor.getString(columnSongArtist);
                String songPath = cursor.getString(columnSongPath);
                long albumId = cursor.getLong(columnAlbumId);
                long artistId = cursor.getLong(columnArtistId);
                long duration = cursor.getLong(columnDuration);
                long createTime = cursor.getLong(columnCreateTime);
                String fileSize = cursor.getString(columnFileSize);
                long timeAddToDb = cursor.getLong(columnTimeAdded);
                // Unlike the list readers, this method does not replace a null album or artist
                // with Unknown.
                song = new Song(songId, songTitle, songAlbum, songArtist, songPath, albumId, artistId,
                        duration, createTime, fileSize, playlistName, timeAddToDb, false);
                File file = new File(songPath);
                // An invalid first row is deleted and null is returned. Later rows are not tried
                // in its place.
                if (!file.exists() || file.length() <= 0 || duration < 1000L) {
                    deleteSongFromTable(MyDatabase.TABLE_PLAYLIST, song);
                    song = null;
                }
            } else {
                song = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return song;
    }

    /**
     * Counts every row stored under this playlist name. It returns 0 for an unknown name or a null
     * cursor.
     */
    public int getPlaylistSongCount(String playlistName) {
        Cursor cursor = database.query(MyDatabase.TABLE_PLAYLIST, new String[]{MyDatabase.COLUMN_PLAYLIST_NAME},
                MyDatabase.COLUMN_PLAYLIST_NAME + "=?", new String[]{playlistName}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
                return 0;
            }
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        return 0;
    }

    /**
     * A playlist exists only as rows that carry its name, so deleting those rows removes the
     * playlist itself.
     */
    public void deletePlaylist(String playlistName) {
        database.delete(MyDatabase.TABLE_PLAYLIST, MyDatabase.COLUMN_PLAYLIST_NAME + "=?", new String[]{playlistName});
    }

    /**
     * Removes the song's path from all three tables and leaves the file on storage. deleteSongs
     * also deletes the files.
     */
    public void deleteSong(Song song) {
        if (song == null)
            return;
        database.delete(MyDatabase.TABLE_RECENTLY, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
        database.delete(MyDatabase.TABLE_FAVORITE, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
        database.delete(MyDatabase.TABLE_PLAYLIST, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
    }

    /**
     * Deletes every row in tableName whose path equals the song's. The table name becomes part of
     * the SQL statement, and the callers in this class pass only MyDatabase table constants.
     */
    public final void deleteSongFromTable(String tableName, Song song) {
        if (song == null)
            return;
        database.delete(tableName, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{song.getSongPath()});
    }

    // Deletes the song files from storage and their entries from the given table
    public void deleteSongs(List<Song> songList, String tableName) {
        if (songList == null)
            return;
        if (songList.size() <= 0)
            return;
        for (int j = 0; j < songList.size(); j++) {
            File file = new File(songList.get(j).getSongPath());
            // The row is removed whether or not File.delete succeeds, because its boolean result
            // is not used.
            file.delete();
            deleteSongFromTable(tableName, songList.get(j));
        }
    }

    /**
     * Removes each currentSongs path from this playlist, then re-adds newSongs through
     * addSongsToPlaylist. Because the deletes run first, songs in both lists pass the membership
     * check again and are inserted with fresh timestamps in newSongs order. Playlist rows found in
     * neither list are kept.
     */
    public void replacePlaylistSongs(Context context, String playlistName, List<Song> currentSongs, List<Song> newSongs) {
        if (context == null || newSongs == null || playlistName.isEmpty())
            return;
        for (int i = 0; i < currentSongs.size(); i++) {
            Song song = currentSongs.get(i);
            if (song != null) {
                database.delete(MyDatabase.TABLE_PLAYLIST, MyDatabase.COLUMN_SONG_PATH + "=?" + " and " + MyDatabase.COLUMN_PLAYLIST_NAME + "=?",
                        new String[]{song.getSongPath(), playlistName});
            }
        }
        addSongsToPlaylist(context, newSongs, playlistName);
    }

    /**
     * Renames by rewriting PLAYLIST_NAME on every row with the old name. If newName is already in
     * use, both sets of rows end up under one name.
     */
    public void renamePlaylist(String currentName, String newName) {
        ContentValues cv = new ContentValues();
        cv.put(MyDatabase.COLUMN_PLAYLIST_NAME, newName);
        database.update(MyDatabase.TABLE_PLAYLIST, cv, MyDatabase.COLUMN_PLAYLIST_NAME + "=?", new String[]{String.valueOf(currentName)});
    }

    /**
     * Copies a rescan's new title and path into all three tables, matching rows by the old path.
     * Other columns keep their stored values, and oldSong supplies only its path.
     */
    public void updateSongInfo(Song oldSong, Song scannedSong) {
        if (scannedSong == null)
            return;
        ContentValues cv = new ContentValues();
        cv.put(MyDatabase.COLUMN_SONG_TITLE, scannedSong.getSongTitle());
        cv.put(MyDatabase.COLUMN_SONG_PATH, scannedSong.getSongPath());
        database.update(MyDatabase.TABLE_RECENTLY, cv, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{oldSong.getSongPath()});
        database.update(MyDatabase.TABLE_FAVORITE, cv, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{oldSong.getSongPath()});
        database.update(MyDatabase.TABLE_PLAYLIST, cv, MyDatabase.COLUMN_SONG_PATH + "=?", new String[]{oldSong.getSongPath()});
    }
}
