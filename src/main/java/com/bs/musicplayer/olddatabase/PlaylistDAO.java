/*
 * Lists the saved playlists from SongDatabase's playlist-name table as Playlist objects built from
 * each row's id and title. open() must run before getPlaylists() or close(), since both use the
 * handle it sets. Unlike the song DAOs, it has no context check and no row filtering.
 */
package com.bs.musicplayer.olddatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bs.musicplayer.bean.Playlist;

import java.util.ArrayList;

public class PlaylistDAO {

    public static final String TAG = "PlaylistDAO";


    public SQLiteDatabase database;
    public SongDatabase songDatabase;

    public PlaylistDAO(Context context) {
        songDatabase = new SongDatabase(context);
    }


    public void open() {
        database = songDatabase.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public ArrayList<Playlist> getPlaylists() {

        ArrayList<Playlist> playlistArrayList = new ArrayList<>();

        // Every row is returned in the order the query yields it; an empty table leaves the cursor
        // after the last row at once and gives an empty list.
        String query = "SELECT * FROM " + SongDatabase.PLAYLIST_TABLE;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // The key is read as an int, so it must fit in 32 bits.
            int id = cursor.getInt(cursor.getColumnIndex(SongDatabase.PLAYLIST_TABLE_ID_COLUMN));
            String name = cursor.getString(cursor.getColumnIndex(SongDatabase.PLAYLIST_TABLE_TITLE_COLUMN));

            Playlist playlist = new Playlist(id, name);
            playlistArrayList.add(playlist);
            cursor.moveToNext();
        }
        cursor.close();
        return playlistArrayList;
    }

}
