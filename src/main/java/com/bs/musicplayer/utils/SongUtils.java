/*
 * Static helpers for a music player. They read songs, albums, artists, genres and folders either
 * from MediaStore or by walking storage and reading each file's tags. Playlists are kept as
 * Gson-encoded JSON in preferences, with their songs held in a MyDAO database and matched by
 * playlist name. Queue edits follow one order: load the saved current song and queue through
 * SongController, edit the list in memory, save the current song and position when they change,
 * save the queue, then send SongService actions so the player and shuffle list reload, and post to
 * MainActivity.mainHandler when it is set. Library readers replace empty titles, artists and
 * albums with placeholder text, and many methods print a caught exception and return an empty
 * list, null or a status value instead of throwing.
 */
package com.bs.musicplayer.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Album;
import com.bs.musicplayer.bean.Artist;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.bean.Genres;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.dallavan.core.BUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.bs.musicplayer.ringdroid.ToastHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static methods and no fields. Each call builds its own Gson, cursors, retrievers and
 * DAO instances. Calls share state only through preferences, the database and the static sort
 * fields on Folder and Song.
 */
public class SongUtils {

    /**
     * Returns up to ten songs, newest DATE_ADDED first, read straight from MediaStore's external
     * audio table. On Q and later the table is addressed through getContentUri(VOLUME_EXTERNAL);
     * older versions use EXTERNAL_CONTENT_URI. A null context, a null or empty cursor, or an
     * exception gives an empty list, or the songs read before the failure.
     */
    public static List<Song> getRecentSongs(Context context) {
        List<Song> songList = new ArrayList<>();
        if (context == null) {
            return songList;
        }
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.SIZE};
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The sort is done in the query and nothing is sorted afterwards, so the first ten
            // kept rows are the ten newest.
            String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            cursor = contentResolver.query(uri, projection, null, null, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);//id
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int artistIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                // count grows only for rows that are kept, so rows with an empty path do not use
                // up any of the ten places. Example: if the third newest row has no path, the
                // eleventh newest row is read and becomes the tenth entry.
                int count = 0;
                do {
                    long songId = cursor.getLong(idColumn);
                    String album = cursor.getString(albumColumn);
                    String artist = cursor.getString(artistColumn);
                    String data = cursor.getString(pathColumn);
                    long albumId = cursor.getLong(albumIdColumn);
                    long artistId = cursor.getLong(artistIdColumn);
                    long duration = cursor.getLong(durationColumn);
                    long addDateLong = cursor.getLong(dateAddedColumn);
                    long size = cursor.getLong(sizeColumn);

                    String updatedTitle = cursor.getString(displayNameColumn);
                    // Rows whose DATA path is empty are skipped. An empty title, artist or album
                    // falls back to placeholder text, so the Song never carries null or empty text
                    // in those fields.
                    if (!TextUtils.isEmpty(data)) {
                        String title = updatedTitle;
                        if (TextUtils.isEmpty(title))
                            title = "Song Unknown";
                        if (TextUtils.isEmpty(artist))
                            artist = "Unknown";
                        if (TextUtils.isEmpty(album))
                            album = "Unknown";
                        // The platform Formatter turns the byte count into display text.
                        // getSongFromPath uses formatSize below instead, so the two kinds of Song
                        // can show sizes in different styles.
                        String formatedSize = Formatter.formatFileSize(context, size);
                        count++;
                        songList.add(new Song(songId, title, album, artist, data, albumId, artistId, duration, addDateLong, formatedSize, "", -1L, false));
                    }

                    // only the 10 most recently added songs
                    if (count == 10) {
                        break;
                    }
                }
                while (cursor.moveToNext());
                // A break at ten also ends up here. The cursor is closed in the finally block on
                // every exit, a throw inside the loop included.
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return songList;
    }

    /**
     * Decodes the playlist list from the JSON kept in preferences, drops entries without a name
     * and writes the cleaned JSON back. It then sets each playlist's songs from the database,
     * looked up by playlist name. The JSON supplies the names and their order. An empty store, a
     * null parse result or a null context gives an empty list.
     */
    public static List<Playlist> getPlaylists(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<Playlist> listPlaylists = new ArrayList<>();
        GsonBuilder builder = new GsonBuilder();
        // HTML escaping is turned off, so characters such as <, >, & and ' in playlist names are
        // stored as they are rather than as unicode escapes. The other playlist methods build Gson
        // the same way, so the stored text keeps one form.
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        String myListPlaylistSongJson = PrefUtils.getPlaylistList(context);

        if (TextUtils.isEmpty(myListPlaylistSongJson)) {
            return new ArrayList<>();
        }

        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Playlist objects rather than maps.
            TypeToken<List<Playlist>> token = new TypeToken<List<Playlist>>() {
            };
            listPlaylists = gson.fromJson(myListPlaylistSongJson, token.getType());
            //delete
            boolean bpDelete = false;
            // Entries are removed through the iterator, which avoids a
            // ConcurrentModificationException while walking the list. The store is rewritten only
            // when at least one entry was dropped.
            Iterator<Playlist> iterator = listPlaylists.iterator();
            while (iterator.hasNext()) {
                Playlist playlist = iterator.next();
                if (playlist.getName() == null) {
                    iterator.remove();//if Name null
                    bpDelete = true;
                }
            }
            if (bpDelete) {
                String newPlaylistJson = gson.toJson(listPlaylists);
                PrefUtils.setPlaylistList(context, newPlaylistJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a parse failure, listPlaylists holds whatever fromJson last produced. If that is
        // null, the caller gets an empty list.
        if (listPlaylists == null) {
            return new ArrayList<>();
        }
        if (listPlaylists.size() > 0) {
            // One database connection serves all playlists and is closed after the loop. Each
            // playlist costs one getPlaylistSongs query keyed by its name, so the name is the only
            // link between a JSON entry and its database rows.
            MyDAO db = new MyDAO(context);
            db.open();
            for (int i = 0; i < listPlaylists.size(); i++) {
                List<Song> listSong = db.getPlaylistSongs(context, listPlaylists.get(i).getName());
                listPlaylists.get(i).setListSong(listSong);
            }
            db.close();
        }
        return listPlaylists;
    }


    /**
     * Returns the storage roots from StorageUtils only when there are at least two; with a single
     * root the list is empty. addSdCardFolders treats index 0 as the primary storage and scans
     * from index 1.
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        ArrayList<String> rawStorageDirs = StorageUtils.getStorageList(context);
        StorageUtils.logStorages(context, false);
        if (rawStorageDirs.size() <= 1) {
            return result;
        }
        result.addAll(rawStorageDirs);
        return result;
    }

    /**
     * Reads the duration tag, in milliseconds, through MediaMetadataRetriever. Any failure returns
     * -1, including a missing tag, whose null value makes parseInt throw.
     */
    public static int getSongDuration(String path) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mmr.release();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Cuts at the last dot, so "a.b.mp3" gives "a.b". With no dot, lastIndexOf gives -1, substring
     * throws, and the catch returns the input unchanged. A null input also ends in the catch and
     * comes back as null.
     */
    public static String stripExtension(String str) {
        try {
            return str.substring(0, str.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Gives the same result as stripExtension for non-null input, but the index is taken before
     * the try, so a null argument throws NullPointerException to the caller. Example: ".hidden"
     * has its dot at index 0 and gives "", which getSongFromPath then turns into "Song Unknown".
     */
    public static String stripExtensionSafe(String str) {
        int temp = str.lastIndexOf(".");
        try {
            return str.substring(0, temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Finds one playlist by exact, case-sensitive name in the preferences JSON. On the first match
     * it returns a new Playlist made from that name and the database's songs for it. A null
     * context, an empty name, an empty store, a null parse result or no match returns null. Unlike
     * getPlaylists, it does not drop or rewrite nameless entries.
     */
    public static Playlist getPlaylistByName(Context context, String playlistName) {
        if (context == null || playlistName.equals("")) {
            return null;
        }
        List<Playlist> listPlaylist = new ArrayList<>();
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        String myListPlaylistSongJson = PrefUtils.getPlaylistList(context);
        if (TextUtils.isEmpty(myListPlaylistSongJson)) {
            return null;
        }
        try {
            TypeToken<List<Playlist>> token = new TypeToken<List<Playlist>>() {
            };
            listPlaylist = gson.fromJson(myListPlaylistSongJson, token.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listPlaylist == null) {
            return null;
        }
        if (listPlaylist.size() > 0) {
            MyDAO db = new MyDAO(context);
            db.open();
            for (int i = 0; i < listPlaylist.size(); i++) {
                // The requested name is the receiver of equals, so stored entries with a null name
                // simply do not match.
                if (playlistName.equals(listPlaylist.get(i).getName())) {
                    List<Song> listSong = db.getPlaylistSongs(context, playlistName);
                    Playlist playlist = new Playlist(playlistName, listSong);
                    // The connection is closed on this early return as well as after the loop.
                    db.close();
                    return playlist;
                }
            }
            db.close();
        }
        return null;
    }


    /**
     * Keeps the dot, so "song.mp3" gives ".mp3". A name without a dot gives "".
     */
    public static String getExtension(String file) {
        return file.lastIndexOf(".") < 0 ? "" : file.substring(file.lastIndexOf("."));
    }

    /**
     * Divides by 1024 while the value stays above 1024, up to GB, and prints at most one decimal.
     * The first step divides the long before it becomes a float, so partial kilobytes are dropped.
     * Example: 1,572,864 bytes gives kb 1536, which is above 1024, so 1536 / 1024 = 1.5 and the
     * result is "1.5 MB". Sizes of 1024 bytes or less leave kb at 0 and print "0 KB".
     */
    public static String formatSize(long size) {
        String formatSz = " KB";
        float kb = 0;
        NumberFormat format = new DecimalFormat("###.#");

        if (size > 1024) {
            kb = size / 1024;
            formatSz = " KB";
            if (kb > 1024) {
                kb = kb / 1024;
                formatSz = " MB";
                if (kb > 1024) {
                    kb = kb / 1024;
                    formatSz = " GB";
                }
            }
        }
        return format.format(kb) + formatSz;
    }

    /**
     * Builds a Song from a file on disk without MediaStore. The title is the file name without its
     * extension, and album, artist and duration come from the file's tags. It returns null unless
     * the path exists, the duration parsed above zero and the file is non-empty. The result
     * carries -1 as its id and 0 for album id, artist id and date added.
     */
    public static Song getSongFromPath(Context context, String path) {
        if (context == null) {
            return null;
        }
        File file = new File(path);
        String temp = SongUtils.stripExtensionSafe(file.getName());

        String title = temp;
        String album = "Unknown", artist = "Unknown";
        long duration = 0;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            // If extraction stops part way, the fields already read keep their values and the rest
            // keep their defaults. A missing tag returns null, which the empty checks below
            // replace with "Unknown".
            album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every path through releaseRetriever, which also accepts
            // the null left when the constructor failed.
            releaseRetriever(mmr);
        }

        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (TextUtils.isEmpty(title)) {
                title = "Song Unknown";
            }
            if (TextUtils.isEmpty(artist)) {
                artist = "Unknown";
            }
            if (TextUtils.isEmpty(album)) {
                album = "Unknown";
            }
            long size = file.length();
            String formatedSize = SongUtils.formatSize(size);
            // A zero duration or an empty file makes the method return null; a duration tag that
            // failed to parse leaves the duration at zero. As a result the folder scans list only
            // files with a parsed duration and content.
            if (duration > 0 && size > 0)
                return new Song(-1, title, album, artist, path, 0, 0, duration, 0, formatedSize, "", -1L, false);
        }
        return null;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the path exactly and builds a Song from
     * the first matching row. Returns null when the context or path is null, no row matches, or
     * the row's path is empty. The path is passed as a bound "=?" argument, so its text is never
     * parsed as SQL.
     */
    public static Song getSongByPath(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.SIZE};

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {path};
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        Song song = null;
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);//id
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int artistIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int dateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
            int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);

            long songId = cursor.getLong(idColumn);
            String album = cursor.getString(albumColumn);
            String artist = cursor.getString(artistColumn);
            String data = cursor.getString(pathColumn);
            long albumId = cursor.getLong(albumIdColumn);
            long artistId = cursor.getLong(artistIdColumn);
            long duration = cursor.getLong(durationColumn);
            long addDateLong = cursor.getLong(dateAddedColumn);
            long size = cursor.getLong(sizeColumn);

            String updatedTitle = cursor.getString(displayNameColumn);
            if (!TextUtils.isEmpty(data)) {
                if (TextUtils.isEmpty(updatedTitle))
                    updatedTitle = "Song Unknown";
                if (TextUtils.isEmpty(artist))
                    artist = "Unknown";
                if (TextUtils.isEmpty(album))
                    album = "Unknown";
                String formatedSize = Formatter.formatFileSize(context, size);
                song = new Song(songId, updatedTitle, album, artist, data, albumId, artistId, duration, addDateLong, formatedSize, "", -1L, false);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return song;
    }

    /**
     * Returns the MediaStore _ID for an exact DATA match. A null or empty path, no match or a
     * query failure returns 0. It always queries EXTERNAL_CONTENT_URI, whatever the Android
     * version, unlike the other MediaStore lookups here.
     */
    public static long getSongIdByPath(Context context, String path) {
        if (context == null || path == null || path.isEmpty()) {
            return 0;
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        long songId = 0;
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {path};
        try {
            Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                songId = cursor.getLong(idIndex);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songId;
    }

    /**
     * Shares the songs' files together in one chooser (ACTION_SEND_MULTIPLE, even for one song),
     * their uris made as the multi-select screen makes them.
     */
    public static void shareSongs(Fragment fragment, List<Song> listSong) {
        // requireContext and requireActivity throw IllegalStateException when the fragment is not
        // attached, so this must run while it is attached. The uri list keeps the order of
        // listSong.
        ArrayList<Uri> uris = new ArrayList<>();
        for (Song song : listSong) {
            uris.add(FileUtils.getFileUri(fragment.requireContext(), new File(song.getSongPath())));
        }
        AppUtil.shareFiles(fragment.requireActivity(), uris);
    }

    /**
     * Replaces the whole queue with listSong, turns shuffle on and starts playback from a random
     * entry. The steps run in order: save the list, set shuffle, pick and save the current song
     * and its position, ask SongService to reload the player and rebuild its shuffle list, then
     * call playCurrentSong. A fragment without a context or a null list does nothing; an empty
     * list only shows a toast.
     */
    public static void playShuffled(Fragment fragment, List<Song> listSong) {
        Context context = fragment.getContext();
        if (context == null || listSong == null) {
            return;
        }
        if (listSong.size() <= 0) {
            ToastHelper.show(context, R.string.msg_list_empty, context, 0);
            return;
        }
        SongController.saveSongList(context, listSong);
        PrefSong.setShuffle(context, true);

        Random rand = new Random();
        int max_range = listSong.size() - 1;

        // nextInt(max_range + 1) draws an index from 0 to size - 1 inclusive. Example: five songs
        // give max_range 4 and nextInt(5), so any index from 0 to 4 can be chosen.
        int position = rand.nextInt((max_range - 0) + 1);
        SongController.saveSong(context, listSong.get(position));
        PrefSong.setSongPosition(context, position);

        // The player refresh and the shuffle list refresh are two separate startService calls.
        // Both are sent before playCurrentSong is called.
        Intent serviceTmp = new Intent(context, SongService.class);
        serviceTmp.setAction("ACTION_REFRESH_MEDIA_PLAYER");
        context.startService(serviceTmp);

        Intent serviceTmp2 = new Intent(context, SongService.class);
        serviceTmp2.setAction("ACTION_REFRESH_LIST_SHUFFLE");
        context.startService(serviceTmp2);

        SongController.playCurrentSong(context);
        // mainHandler is a static field that may not be set, so it is checked before the now
        // playing view is asked to update and show.
        if (MainActivity.mainHandler != null) {
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_NOW_PLAYING);
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_SHOW_NOW_PLAYING);
        }
        AppUtil.showAd(fragment.getActivity());
    }


    /**
     * set ringtone
     */
    public static void setAsRingtone(Context context, Song song) {
        if (song == null) {
            ToastHelper.show(context, R.string.msg_set_ringtone_failed, context, 0);
            return;
        }
        try {
            // The song's MediaStore id is used both to flag the row with IS_RINGTONE and to build
            // the content uri handed to RingtoneManager. A Song built by getSongFromPath has id
            // -1, so no row matches that id.
            long newId = song.getSongId();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, newId);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            // The id is a long joined into the selection text, so only digits and a sign can reach
            // the SQL.
            context.getContentResolver().update(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values, MediaStore.MediaColumns._ID + "=" + newId, null);
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), newId);
            // The uri is built on the fixed external audio path rather than on the volume uri that
            // the queries use on Q and later.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(context, context.getString(R.string.msg_set_ringtone_success), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(context, R.string.msg_set_ringtone_failed, context, 0);
        }
    }

    /**
     * set alarm: the same steps as setAsRingtone, for the alarm sound.
     */
    public static void setAsAlarm(Context context, Song song) {
        if (song == null) {
            ToastHelper.show(context, R.string.msg_set_ringtone_failed, context, 0);
            return;
        }
        try {
            long newId = song.getSongId();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, newId);
            // Here the id is passed as a bound selection argument; otherwise the steps match
            // setAsRingtone, with IS_ALARM and TYPE_ALARM.
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            context.getContentResolver().update(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(newId)});
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), newId);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
            // The success and failure messages are the ringtone strings, shared with
            // setAsRingtone.
            Toast.makeText(context, context.getString(R.string.msg_set_ringtone_success), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(context, R.string.msg_set_ringtone_failed, context, 0);
        }
    }

    /**
     * Renames a playlist in both stores. The preferences entry is replaced by a new Playlist with
     * the new name and the old song list, and MyDAO renames the database rows. The loop does not
     * stop at the first match, so every entry named oldName is renamed, and both stores are
     * written once for each match.
     */
    public static void renamePlaylist(Context context, String oldName, String newPlaylistName) {
        if (context == null) {
            return;
        }
        String newPlaylistJson;
        List<Playlist> listPlaylist;
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        String myListPlaylistSongJson = PrefUtils.getPlaylistList(context);
        try {
            TypeToken<List<Playlist>> token = new TypeToken<List<Playlist>>() {
            };
            listPlaylist = gson.fromJson(myListPlaylistSongJson, token.getType());
        } catch (Exception e) {
            // A parse failure returns without touching either store.
            e.printStackTrace();
            return;
        }
        if (listPlaylist != null && listPlaylist.size() > 0) {
            for (int i = 0; i < listPlaylist.size(); i++) {
                if (oldName.equals(listPlaylist.get(i).getName())) {
                    Playlist playlistNew = new Playlist(newPlaylistName, listPlaylist.get(i).getListSong());
                    listPlaylist.set(i, playlistNew);
                    newPlaylistJson = gson.toJson(listPlaylist);
                    PrefUtils.setPlaylistList(context, newPlaylistJson);

                    MyDAO database = new MyDAO(context);
                    database.open();
                    database.renamePlaylist(oldName, newPlaylistName);
                    database.close();
                }
            }
        }
    }

    /**
     * Points the MediaStore row found by the old path at the new path and title. Errors are
     * printed and ignored, and the method returns nothing, so the caller cannot tell whether a row
     * changed.
     */
    public static void updateSongFile(Context context, Song songOld, Song songNew) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, songNew.getSongPath());
            values.put(MediaStore.Audio.Media.TITLE, songNew.getSongTitle());
            String where = MediaStore.Audio.Media.DATA + " =? ";
            String[] selectionArgsLoc = {songOld.getSongPath()};
            context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, where, selectionArgsLoc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts listSong right after the current song in the saved queue. First, queue entries whose
     * path matches an incoming song are removed, except the current song's entry, and the saved
     * position moves back for each removal before it. With no current song the list goes to the
     * front and its first song becomes current. With an empty queue the list becomes the queue.
     * The caller's listSong is changed: any entry equal to the current song is removed from it.
     */
    public static void playSongsNext(Context context, List<Song> listSong) {
        if (context == null || listSong == null) {
            return;
        }
        if (listSong.size() <= 0) {
            ToastHelper.show(context, R.string.msg_list_empty, context, 0);
            return;
        }

        Song currentSong = SongController.loadSavedSong(context);
        boolean bLoadOrNext = false;
        // Songs are identified by path throughout the queue code, so a MediaStore song and one
        // built from a file path match when their paths are equal.
        if (currentSong != null) {
            //song same current
            if (listSong.size() == 1 && listSong.get(0).getSongPath()
                    .equals(currentSong.getSongPath())) {
                ToastHelper.show(context, R.string.msg_song_is_playing, context, 0);
                return;
            }

            //delete song same current
            for (int i = 0; i < listSong.size(); i++) {
                if (listSong.get(i).getSongPath().equals(currentSong.getSongPath())) {
                    listSong.remove(i);
                    break;
                }
            }
        } else {
            bLoadOrNext = true;
        }

        List<Song> listQueue = SongController.loadSongList(context);
        if (listQueue.size() > 0) {//list queue > 0
            //delete song add from queue
            for (int i = 0; i < listSong.size(); i++) {
                // A queue with a single entry is left alone, so this pass never empties the queue.
                if (listQueue.size() <= 1) {
                    break;
                }
                for (int j = 0; j < listQueue.size(); j++) {
                    if (listQueue.get(j).getSongPath().equals(listSong.get(i).getSongPath())) {
                        // With no current song there is no entry to keep, so every match is
                        // removed.
                        if (currentSong == null) {
                            listQueue.remove(j);
                            int indexL = SongController.getSavedIndex(context);
                            if (j < indexL) {
                                indexL--;
                                PrefSong.setSongPosition(context, indexL);
                            }
                        } else if (!currentSong.getSongPath().equals(listQueue.get(j).getSongPath())) {
                            listQueue.remove(j);
                            int indexL = SongController.getSavedIndex(context);
                            if (j < indexL) {
                                indexL--;
                                PrefSong.setSongPosition(context, indexL);
                            }
                        }
                    }
                }
            }
            // The incoming songs go in front of the remaining queue, the first of them is saved as
            // current at position 0, and the service reloads the player.
            if (currentSong == null) {
                listQueue.addAll(0, listSong);
                SongController.saveSong(context, listQueue.get(0));
                PrefSong.setSongPosition(context, 0);

                Intent serviceIn = new Intent(context, SongService.class);
                serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
                context.startService(serviceIn);
                bLoadOrNext = true;
            } else if (listQueue.size() > 0) {
                // Inserts the new songs right after the first queue entry whose path matches the
                // current song. Example: the queue is A B C, the current song is B, and X Y are
                // added. The queue becomes A B X Y C.
                // If that entry is not found, the new songs go to the end of the queue.
                boolean bInserted = false;
                for (int i = 0; i < listQueue.size(); i++) {
                    if (currentSong.getSongPath().equals(listQueue.get(i).getSongPath())) {
                        listQueue.addAll(i + 1, listSong);
                        bInserted = true;
                        break;
                    }
                }
                if (!bInserted) {
                    listQueue.addAll(listSong);
                }
            }
        } else {//if list queue 0
            // An empty queue becomes the incoming list, and its first song is made current.
            listQueue.addAll(listSong);
            SongController.saveSong(context, listQueue.get(0));
            PrefSong.setSongPosition(context, 0);
            Intent serviceIn = new Intent(context, SongService.class);
            serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
            context.startService(serviceIn);
        }
        SongController.saveSongList(context, listQueue);
        // The shuffle list is refreshed only while shuffle is on. The queue itself is saved either way.
        if (SongController.isShuffle(context)) {
            Intent serviceTmp = new Intent(context, SongService.class);
            serviceTmp.setAction("ACTION_REFRESH_LIST_SHUFFLE");
            context.startService(serviceTmp);
        }
        // The library counts message is sent only when there was no current song before the call.
        if (MainActivity.mainHandler != null && bLoadOrNext)
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_COUNTS);
        ToastHelper.show(context, R.string.msg_songs_play_next, context, 0);
    }

    /**
     * Appends listSong to the end of the saved queue. With no current song or an empty queue, the
     * queue's first entry is saved as current at position 0 and the service reloads the player.
     * With no current song but an existing queue, that first entry is the old head, not an added
     * song. Otherwise, songs whose path is already queued are removed from the caller's listSong
     * before the rest are appended.
     */
    public static void enqueueSongs(Context context, List<Song> listSong) {
        if (context == null || listSong == null) {
            return;
        }
        if (listSong.size() <= 0) {
            ToastHelper.show(context, R.string.msg_list_empty, context, 0);
            return;
        }
        boolean bLoadNext = false;
        Song currentSong = SongController.loadSavedSong(context);
        List<Song> listQueue = SongController.loadSongList(context);
        if (currentSong == null) {
            listQueue.addAll(listSong);
            SongController.saveSong(context, listQueue.get(0));
            PrefSong.setSongPosition(context, 0);

            Intent serviceIn = new Intent(context, SongService.class);
            serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
            context.startService(serviceIn);
            bLoadNext = true;
        } else {
            if (listQueue.size() <= 0) {
                listQueue.addAll(listSong);
                SongController.saveSong(context, listQueue.get(0));
                PrefSong.setSongPosition(context, 0);
                Intent serviceIn = new Intent(context, SongService.class);
                serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
                context.startService(serviceIn);
            } else {
                // For each queue entry, the first incoming song with the same path is removed, and
                // the break allows only one removal per queue entry. Example: the queue is A B and
                // B C come in; the pass for B removes B, so only C is appended.
                for (int i = 0; i < listQueue.size(); i++) {
                    for (int j = 0; j < listSong.size(); j++) {
                        if (listQueue.get(i).getSongPath().equals(listSong.get(j).getSongPath())) {
                            listSong.remove(j);
                            break;
                        }
                    }
                }
                if (listSong.size() > 0) {
                    listQueue.addAll(listSong);
                }
            }
        }
        SongController.saveSongList(context, listQueue);
        if (SongController.isShuffle(context)) {
            Intent serviceTmp = new Intent(context, SongService.class);
            serviceTmp.setAction("ACTION_REFRESH_LIST_SHUFFLE");
            context.startService(serviceTmp);
        }
        if (MainActivity.mainHandler != null && bLoadNext)
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_COUNTS);

        ToastHelper.show(context, R.string.msg_songs_added_to_queue, context, 0);
    }

    /**
     * Moves or inserts one song so that it plays right after the current one. If the song is
     * already current, the method shows a toast and returns. Otherwise any queue entry with the
     * same path is taken out first, and the saved position moves back one if that entry lay before
     * it.
     */
    public static void playSongNext(Context context, Song song) {
        if (context == null || song == null) {
            return;
        }
        boolean bLoadOrNext = false;
        Song currentSong = SongController.loadSavedSong(context);

        if (currentSong != null && currentSong.getSongPath() != null && song.getSongPath().equals(currentSong.getSongPath())) {
            ToastHelper.show(context, R.string.msg_song_is_playing, context, 0);
            return;
        }
        if (currentSong == null) {
            bLoadOrNext = true;
        }
        List<Song> listQueue = SongController.loadSongList(context);
        // The index and the shuffle setting are read before the queue changes. Only one entry is
        // ever removed below, so one decrement is enough.
        int indexL = SongController.getSavedIndex(context);
        boolean bShuffle = SongController.isShuffle(context);

        if (listQueue.size() <= 0) {
            listQueue.add(song);
            SongController.saveSong(context, song);
            PrefSong.setSongPosition(context, 0);
            if (bShuffle) {
                Intent serviceTmp = new Intent(context, SongService.class);
                serviceTmp.setAction("ACTION_REFRESH_LIST_SHUFFLE");
                context.startService(serviceTmp);
            }
            Intent serviceIn = new Intent(context, SongService.class);
            serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
            context.startService(serviceIn);
        } else {
            // Example: the queue is A B C D with B current at position 1, and A is moved. A is
            // removed at index 0, which is below 1, so the position becomes 0. A then goes back
            // after B, giving B A C D, and position 0 still points at B.
            for (int i = 0; i < listQueue.size(); i++) {
                if (song.getSongPath().equals(listQueue.get(i).getSongPath())) {
                    listQueue.remove(i);
                    if (i < indexL) {
                        PrefSong.setSongPosition(context, indexL - 1);
                    }
                    break;
                }
            }
            // The song is put back right after the current song's entry. If that entry is not
            // found, it goes to the end of the queue. With no current song, it goes to the head
            // and becomes current.
            boolean bInserted = false;
            for (int i = 0; i < listQueue.size(); i++) {
                if (currentSong != null && currentSong.getSongPath().equals(listQueue.get(i).getSongPath())) {
                    listQueue.add(i + 1, song);
                    bInserted = true;
                    break;
                }
            }
            if (currentSong != null && !bInserted) {
                listQueue.add(song);
            }
            // With no current song, the insertion loop above added nothing, so the song goes to
            // the head and is saved as current.
            if (currentSong == null) {
                listQueue.add(0, song);
                SongController.saveSong(context, song);
                PrefSong.setSongPosition(context, 0);
                Intent serviceIn = new Intent(context, SongService.class);
                serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
                context.startService(serviceIn);
            }
            if (bShuffle) {
                Intent serviceTmp = new Intent(context, SongService.class);
                serviceTmp.setAction("ACTION_REFRESH_LIST_SHUFFLE");
                context.startService(serviceTmp);
            }
        }
        SongController.saveSongList(context, listQueue);

        if (MainActivity.mainHandler != null && bLoadOrNext)
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_COUNTS);
        ToastHelper.show(context, R.string.msg_song_play_next, context, 0);
    }

    /**
     * Adds one song to the end of the queue. If a queue entry has the same path, it shows a toast
     * and returns before anything is saved. With no current song or an empty queue, the song is
     * appended and the queue's first entry is saved as current at position 0; that entry is the
     * added song only when the queue was empty.
     */
    public static void enqueueSong(Context context, Song song) {
        if (context == null || song == null) {
            return;
        }
        boolean bLoadNext = false;
        Song currentSong = SongController.loadSavedSong(context);
        List<Song> listQueue = SongController.loadSongList(context);
        if (currentSong == null || listQueue.size() <= 0) {
            listQueue.add(song);
            SongController.saveSong(context, listQueue.get(0));
            PrefSong.setSongPosition(context, 0);
            bLoadNext = true;
            Intent serviceIn = new Intent(context, SongService.class);
            serviceIn.setAction("ACTION_REFRESH_MEDIA_PLAYER");
            context.startService(serviceIn);
        } else {
            for (Song song1 : listQueue) {
                if (song1.getSongPath().equals(song.getSongPath())) {
                    ToastHelper.show(context, R.string.msg_song_already_in_queue, context, 0);
                    return;
                }
            }
            listQueue.add(song);
        }
        SongController.saveSongList(context, listQueue);

        if (SongController.isShuffle(context)) {
            Intent serviceTmp = new Intent(context, SongService.class);
            serviceTmp.setAction("ACTION_REFRESH_LIST_SHUFFLE");
            context.startService(serviceTmp);
        }
        if (MainActivity.mainHandler != null && bLoadNext)
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_COUNTS);
        ToastHelper.show(context, R.string.msg_song_added_to_queue, context, 0);
    }

    public static boolean fileExists(String url) {
        File file = new File(url);
        return file.exists();
    }

    /**
     * Adds an empty playlist to the preferences JSON and returns one of three status strings.
     * PLAYLIST_CREATE_ERROR means a null context, PLAYLIST_EXISTS means a stored name equals the
     * new one exactly, and PLAYLIST_CREATE_SUCCESS means the list was saved. Nameless entries are
     * dropped and written back first, as in getPlaylists. Nothing is written to the database here.
     */
    public static String createPlaylist(Context context, String playlistName) {
        if (context == null) {
            return "PLAYLIST_CREATE_ERROR";
        }
        String newPlaylistJson;
        List<Playlist> newPlaylist;
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        List<Playlist> listPlaylist = new ArrayList<>();
        String myListPlaylistSongJson = PrefUtils.getPlaylistList(context);

        try {
            TypeToken<List<Playlist>> token = new TypeToken<List<Playlist>>() {
            };
            // If the parse gives null, the iterator call throws, the catch prints the error, and
            // the null check below starts from an empty list.
            listPlaylist = gson.fromJson(myListPlaylistSongJson, token.getType());
            //delete
            boolean bpDelete = false;
            Iterator<Playlist> iterator = listPlaylist.iterator();
            while (iterator.hasNext()) {
                Playlist playlist = iterator.next();
                if (playlist.getName() == null) {
                    iterator.remove();//if Name null
                    bpDelete = true;
                }
            }
            if (bpDelete) {
                newPlaylistJson = gson.toJson(listPlaylist);
                PrefUtils.setPlaylistList(context, newPlaylistJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listPlaylist == null) {
            listPlaylist = new ArrayList<>();
        }
        // Both branches append the same new entry to a copy of the list; only the non-empty branch
        // checks for a duplicate. The check uses equals, so "Rock" and "rock" become two
        // playlists.
        if (listPlaylist.size() <= 0) {
            //list 0 se tao moi playlist
            newPlaylist = new ArrayList<>(listPlaylist);
            newPlaylist.add(new Playlist(playlistName, new ArrayList<>()));
        } else {
            //kiem tra ten t o trong list chua
            for (int i = 0; i < listPlaylist.size(); i++) {
                // Names are non-null here because nameless entries were removed above. If fromJson
                // threw instead, the list is still the empty one made before the try.
                if (listPlaylist.get(i).getName().equals(playlistName)) {
                    return "PLAYLIST_EXISTS";
                }
            }
            newPlaylist = new ArrayList<>(listPlaylist);
            newPlaylist.add(new Playlist(playlistName, new ArrayList<>()));
        }
        newPlaylistJson = gson.toJson(newPlaylist);
        PrefUtils.setPlaylistList(context, newPlaylistJson);
        return "PLAYLIST_CREATE_SUCCESS";
    }

    /**
     * Removes the first playlist with the given name from the preferences JSON, deletes its rows
     * through MyDAO, and returns true only in that case. A null context, a parse failure or no
     * match returns false and leaves both stores unchanged.
     */
    public static boolean deletePlaylist(Context context, String playlistName) {
        if (context == null) {
            return false;
        }
        String newPlaylistJson;
        List<Playlist> listPlaylist;
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        String myListPlaylistSongJson = PrefUtils.getPlaylistList(context);
        try {
            TypeToken<List<Playlist>> token = new TypeToken<List<Playlist>>() {
            };
            listPlaylist = gson.fromJson(myListPlaylistSongJson, token.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (listPlaylist != null && listPlaylist.size() > 0) {
            for (int i = 0; i < listPlaylist.size(); i++) {
                if (playlistName.equals(listPlaylist.get(i).getName())) {
                    // The method returns right after the removal, so the indices shifted by it are
                    // never visited.
                    listPlaylist.remove(i);
                    newPlaylistJson = gson.toJson(listPlaylist);
                    PrefUtils.setPlaylistList(context, newPlaylistJson);

                    MyDAO database = new MyDAO(context);
                    database.open();
                    database.deletePlaylist(playlistName);
                    database.close();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes one MediaStore item and reports the result through the fragment's onActivityResult
     * with requestCode. On R and later it launches the system delete confirmation built by
     * createDeleteRequest. There, true means only that the dialog started; the real outcome
     * arrives later in onActivityResult. On Q it deletes through the resolver, and when exactly
     * one row goes it calls onActivityResult itself with RESULT_OK, so the same result handler
     * runs on both paths. Below Q nothing is deleted and false is returned.
     */
    public static boolean deleteMediaFile(Fragment fragment, Uri uri, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> listUri = new ArrayList<>();
            listUri.add(uri);
            PendingIntent pi = MediaStore.createDeleteRequest(fragment.getActivity().getContentResolver(), listUri);

            try {
                fragment.startIntentSenderForResult(pi.getIntentSender(), requestCode, null, 0, 0, 0, null);
                return true;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                boolean deleted = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deleted = fragment.getActivity().getContentResolver().delete(uri, null, null) == 1;
                }
                if (deleted) {
                    Intent result = new Intent();
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
                    return true;
                }
            } catch (SecurityException ignored) {
            }
        }
        return false;
    }

    /**
     * Reads one album row by id and attaches its songs through loadSongsForCategory with type 20.
     * Unlike getAllAlbums, it returns the album even when it has no songs. Null means no row, a
     * null context or a failed query.
     */
    public static Album getAlbumById(Context context, long albumId) {
        if (context == null) {
            return null;
        }
        String[] cursor_cols = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST};
        String where = MediaStore.Audio.Albums._ID + "=" + albumId;
        Cursor cursor = null;
        Album album = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    cursor_cols, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);

                long idAlbum = cursor.getLong(idColumn);
                String albumTitle = cursor.getString(albumColumn);
                String artist = cursor.getString(artistColumn);

                if (TextUtils.isEmpty(albumTitle))
                    albumTitle = "Unknown";

                if (TextUtils.isEmpty(artist))
                    artist = "Unknown";
                ArrayList<Song> listSong = new ArrayList<>();
                loadSongsForCategory(context, idAlbum, listSong, 20);
                album = new Album(idAlbum, albumTitle, artist, listSong);

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return album;
    }

    /**
     * Decodes the album art that MediaStore serves under the albumart uri for this album id, at
     * full size because the options set no sampling. Any Exception or Error gives null, including
     * a missing image and an OutOfMemoryError while decoding.
     */
    public static Bitmap getAlbumArtBitmap(Context context, long albumId) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        try {
            Uri selectedAlbumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(selectedAlbumArtUri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, bfo);
                parcelFileDescriptor.close();
            }
        } catch (Error | Exception ignored) {
        }
        return bitmap;
    }

    /**
     * Lists every album that has at least one song, with its songs loaded. Reading needs
     * READ_MEDIA_AUDIO on TIRAMISU and later and READ_EXTERNAL_STORAGE before that. Without it the
     * list is empty, checked up front rather than by catching a failure. Each album runs its own
     * song query, so the cost grows with the number of albums.
     */
    public static List<Album> getAllAlbums(Context context) {
        List<Album> arrayListAlbums = new ArrayList<>();
        if (context == null) {
            return arrayListAlbums;
        }
        String[] requiredPermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requiredPermissions = new String[]{"android.permission.READ_MEDIA_AUDIO"};
        else {
            requiredPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        if (!BUtils.hasPermissions(context, requiredPermissions)) {
            return arrayListAlbums;
        }
        String[] cursorCols = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    cursorCols, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {//if exist at least one item
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
                do {
                    long idAlbum = cursor.getLong(idColumn);
                    String albumName = cursor.getString(albumColumn);
                    String artistName = cursor.getString(artistColumn);

                    if (TextUtils.isEmpty(albumName))
                        albumName = "Unknown";

                    if (TextUtils.isEmpty(artistName))
                        artistName = "Unknown";
                    ArrayList<Song> songList = new ArrayList<>();
                    loadSongsForCategory(context, idAlbum, songList, 20);
                    Album album = new Album(idAlbum, albumName, artistName, songList);
                    // Albums whose song query returns nothing are dropped, so an album row alone
                    // never produces an entry.
                    if (songList.size() > 0) {
                        arrayListAlbums.add(album);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayListAlbums;
    }

    /**
     * Lists artists that have at least one song, each with its songs and the albums those songs
     * belong to. For each distinct non-zero album id among an artist's songs, getAlbumById runs an
     * album query and a song query. Example: an artist with three albums costs one song query plus
     * six more queries for the albums.
     */
    public static List<Artist> getAllArtists(Context context) {
        List<Artist> artistList = new ArrayList<>();
        if (context == null) {
            return artistList;
        }
        String[] requiredPermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requiredPermissions = new String[]{"android.permission.READ_MEDIA_AUDIO"};
        else {
            requiredPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        if (!BUtils.hasPermissions(context, requiredPermissions)) {
            return artistList;
        }
        String[] columns = {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {//if exist at least one item
                do {
                    // The column indices are looked up again on every row; they are the same for
                    // each row.
                    int idColumn = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                    int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                    int albumCountColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);

                    long idArtist = cursor.getLong(idColumn);
                    String artistName = cursor.getString(artistColumn);

                    if (TextUtils.isEmpty(artistName))
                        artistName = "Unknown";

                    int albumCount = cursor.getInt(albumCountColumn);

                    ArrayList<Song> songList = new ArrayList<>();
                    loadSongsForCategory(context, idArtist, songList, 21);
                    Artist artist = new Artist(idArtist, artistName, albumCount, songList, new ArrayList<>());

                    List<Album> listAlbum = new ArrayList<>();
                    if (songList.size() > 0) {
                        // The artist is added before its albums are filled in. The list holds the
                        // same object, so the albums still show in the result.
                        artistList.add(artist);
                        // The map serves only as a set of album ids already looked up; its values
                        // are never read.
                        Map<Long, Long> map = new HashMap<>();
                        for (int i = 0; i < songList.size(); i++) {
                            Song song = songList.get(i);
                            if (song != null && song.getAlbumId() != 0) {
                                if (!map.containsKey(song.getAlbumId())) {
                                    Album albumSong = SongUtils.getAlbumById(context, song.getAlbumId());
                                    map.put(song.getAlbumId(), song.getAlbumId());
                                    if (albumSong != null) {
                                        listAlbum.add(albumSong);
                                    }
                                }
                            }
                        }
                        if (listAlbum.size() > 0) {
                            artist.albums.clear();
                            artist.albums.addAll(listAlbum);
                        }
                        map.clear();
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return artistList;
    }


    /**
     * Walks a directory tree through StorageUtils.listAccessibleDirs and adds one Folder for each
     * directory that directly holds at least one file for which getSongFromPath returns a song.
     * Subdirectories are visited while their parent is being scanned, so a child Folder enters the
     * list before its parent. Directories whose names start with a dot are skipped, and each
     * candidate file has its tags opened.
     */
    public static void collectFolderSongs(Context context, File file, List<Folder> folders, String ownerName) {
        String nameFolder = file.getName();
        // Each Folder made here gets true in the slot that getFoldersFromMediaStore fills with its
        // SD card flag, along with the owner name passed in.
        Folder folder = new Folder(nameFolder, file.getAbsolutePath(), new ArrayList<>(), true, ownerName);
        boolean hasSong = false;
        File[] files = StorageUtils.listAccessibleDirs(file);
        // An empty directory, or one that lists as null, returns at once without adding anything.
        if (files == null || files.length == 0) {
            return;
        }
        for (File value : files) {
            if (value != null && !value.getAbsolutePath().startsWith(".")) {
                if (value.isDirectory()) {
                    if (!value.getName().startsWith(".")) {
                        collectFolderSongs(context, value, folders, ownerName);
                    }
                } else {
                    // A file is kept by name when it ends with one of the nine listed extensions,
                    // checked by StringSuffixChecker. The same list appears in scanStorageFolder
                    // and getFolderByPath, so a change belongs in all three.
                    if (StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".mp3") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".m4a") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".ogg") ||
                            StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".wma") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".aac")
                            || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".wav") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".pcm") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".aiff")
                            || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".flac")
                    ) {
                        Song song = getSongFromPath(context, value.getAbsolutePath());
                        if (song != null) {
                            folder.songs.add(song);
                            hasSong = true;
                        }
                    }
                }
            }
        }
        if (hasSong) {
            folders.add(folder);
        }
    }

    /**
     * Same walk as collectFolderSongs, but it uses listFiles directly and tags each Folder with
     * false and the owner "storage". Any path containing /storage/emulated/0/Android/data/ is
     * skipped along with its subtree. The external storage root is shown under the name
     * /storage/emulated/0 instead of its own directory name.
     */
    public static void scanStorageFolder(Context context, File loadSongDir, List<Folder> folders) {
        String nameFolder = loadSongDir.getName();
        String absolutePath = loadSongDir.getAbsolutePath();

        if (absolutePath.equals(Environment.getExternalStorageDirectory().toString())) {
            nameFolder = "/storage/emulated/0";
        }
        Folder folder = new Folder(nameFolder, absolutePath, new ArrayList<>(), false, "storage");
        boolean hasSong = false;
        File[] files = loadSongDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File value : files) {
            // skip app-private data folders
            if (value != null && !value.getAbsolutePath().startsWith(".")
                    && !value.getAbsolutePath().contains("/storage/emulated/0/Android/data/")) {
                if (value.isDirectory()) {
                    if (!value.getName().startsWith(".")) {
                        scanStorageFolder(context, value, folders);
                    }
                } else {
                    if (StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".mp3") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".m4a") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".ogg") ||
                            StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".wma") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".aac") ||
                            StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".wav") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".pcm") ||
                            StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".aiff") || StringSuffixChecker.endsWithIgnoreCase(value.getName(), ".flac")
                    ) {
                        Song song = getSongFromPath(context, value.getAbsolutePath());
                        if (song != null) {
                            folder.songs.add(song);
                            hasSong = true;
                        }
                    }
                }
            }
        }
        if (hasSong) {
            folders.add(folder);
        }
    }

    /**
     * Builds the folder list from the file system. It recursively scans primary external storage,
     * adds each extra storage root from addSdCardFolders, and sorts everything together. Every
     * audio file found has its tags opened, so the cost grows with the number of files.
     */
    public static List<Folder> getAllFolders(Context context) {
        String pathSD = Environment.getExternalStorageDirectory().toString();
        File searchPath = new File(pathSD);
        ArrayList<Folder> folders = new ArrayList<>();
        scanStorageFolder(context, searchPath, folders);

        ArrayList<Folder> folderSDS = new ArrayList<>();
        addSdCardFolders(context, folderSDS);
        if (folderSDS.size() > 0) {
            folders.addAll(folderSDS);
        }
        // Folder.sortOrder is a static field shared with getFoldersFromMediaStore. It is set from
        // preferences right before each sort so the saved choice applies.
        Folder.sortOrder = PrefUtils.getFolderSortOrder(context);
        Collections.sort(folders);
        return folders;
    }

    /**
     * Builds folders from MediaStore rows instead of walking the disk. Only songs with a positive
     * duration and a non-empty file are kept. A Folder is created for the first song seen in a
     * directory and later songs are appended, so each folder's songs keep the newest-first query
     * order. An exception in the row loop returns an empty list, because folders is filled only
     * after the loop.
     */
    public static List<Folder> getFoldersFromMediaStore(Context context) {
        List<Folder> folders = new ArrayList<>();
        if (context == null) {
            return folders;
        }
        Map<String, Folder> map = new HashMap<>();
        List<String> order = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE};

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            final String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            Cursor cursor = contentResolver.query(uri, projection, null, null, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);//id
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int artistIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                do {
                    long songId = cursor.getLong(idColumn);
                    String album = cursor.getString(albumColumn);
                    String artist = cursor.getString(artistColumn);
                    String data = cursor.getString(pathColumn);
                    long albumId = cursor.getLong(albumIdColumn);
                    long artistId = cursor.getLong(artistIdColumn);
                    long duration = cursor.getLong(durationColumn);
                    long addDateLong = cursor.getLong(dateAddedColumn);
                    long size = cursor.getLong(sizeColumn);

                    File file = new File(data);
                    String updatedTitle = cursor.getString(displayNameColumn);

                    if (!TextUtils.isEmpty(data)) {
                        String title = updatedTitle;
                        if (TextUtils.isEmpty(title))
                            title = "Song Unknown";
                        if (TextUtils.isEmpty(artist))
                            artist = "Unknown";
                        if (TextUtils.isEmpty(album))
                            album = "Unknown";
                        String formatedSize = Formatter.formatFileSize(context, size);

                        // file.length() reads the disk and gives 0 for a missing file, so rows
                        // whose file is gone or empty are left out even while MediaStore still
                        // lists them.
                        if (duration > 0 && file.length() > 0) {
                            String folderAbsPath = file.getParent();
                            String folderName = file.getParentFile().getName();
                            boolean bSdcard = false;
                            // The SD card flag is taken from the first song seen in a directory,
                            // and every folder gets the owner text "SD Card" either way.
                            if (SDCardUtils.getSdCardFlag(context, file.getParentFile()) == 1) {
                                bSdcard = true;
                            }

                            Song song = new Song(songId, title, album, artist, data, albumId, artistId, duration, addDateLong, formatedSize, "", -1L, false);

                            // Folders are keyed by their directory's path, so /a/Music/x.mp3 and
                            // /b/Music/y.mp3 go into two "Music" entries.
                            Folder folder = map.get(folderAbsPath);
                            if (folder == null) {
                                List<Song> listSongs = new ArrayList<>();
                                listSongs.add(song);
                                folder = new Folder(folderName, file.getParent(), listSongs, bSdcard, "SD Card");
                                map.put(folderAbsPath, folder);
                                order.add(folderAbsPath);
                            } else {
                                folder.getSongs().add(song);
                            }
                        }
                    }
                }
                while (cursor.moveToNext());
                cursor.close();
            }

            // order holds directory paths in first-seen order, so before sorting the folders
            // follow the date of their newest song.
            for (int i = 0; i < order.size(); i++) {
                folders.add(map.get(order.get(i)));
            }
            map.clear();
            Folder.sortOrder = PrefUtils.getFolderSortOrder(context);
            Collections.sort(folders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folders;
    }


    /**
     * Scans each extra storage root with collectFolderSongs, skipping index 0 and empty entries,
     * and names the owner after the root directory. Roots that do not exist are skipped.
     */
    public static void addSdCardFolders(Context context, List<Folder> folders) {
        if (context == null) {
            return;
        }
        List<String> storageDirs = getStoragePaths(context);
        if (storageDirs.size() <= 1) {
            return;
        }
        // index 0 is the primary storage, scanned separately
        for (int i = 0; i < storageDirs.size(); i++) {
            String rawSDCardDir;
            if (i == 0) {
                continue;
            }
            String sdcardPath1 = storageDirs.get(i);
            if (!sdcardPath1.isEmpty()) {
                rawSDCardDir = sdcardPath1;
            } else {
                continue;
            }
            File fileSDCard = new File(rawSDCardDir);
            if (fileSDCard.exists()) {
                collectFolderSongs(context, fileSDCard, folders, fileSDCard.getName());
            }
        }
    }

    /**
     * Fallback for getGenreById. It walks every genre row, loading each genre's members, until it
     * reaches the requested id with at least one song, so every genre before the match costs a
     * member query. It returns null when the id is absent or its genre has no songs. A null
     * context throws inside the try, is printed, and also gives null.
     */
    public static Genres findGenre(Context context, long idGenre) {
        String[] cursor_cols = {MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    cursor_cols, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int idColumn = cursor.getColumnIndex(MediaStore.Audio.Genres._ID);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);
                    long idGenreFor = cursor.getLong(idColumn);
                    String genreName = cursor.getString(nameColumn);
                    if (genreName == null || genreName.equals("")) {
                        genreName = "Unknown";
                    }
                    ArrayList<Song> listSong = new ArrayList<>();
                    loadSongsForCategory(context, idGenreFor, listSong, 22);
                    Genres genre = new Genres(idGenreFor, genreName, listSong);
                    if (listSong.size() > 0) {
                        // A genre with the right id but no songs is passed over, so the loop
                        // continues and the method ends with null.
                        if (idGenre == idGenreFor) {
                            cursor.close();
                            return genre;
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists genres that have at least one member song, with the songs loaded through the genre
     * members uri. One member query runs for each genre row.
     */
    public static List<Genres> getAllGenres(Context context) {
        List<Genres> genresList = new ArrayList<>();
        if (context == null) {
            return genresList;
        }
        String[] cursor_cols = {MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    cursor_cols, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int idColumn = cursor.getColumnIndex(MediaStore.Audio.Genres._ID);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);
                    Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
                    long idGenre = cursor.getLong(idColumn);
                    String genreName = cursor.getString(nameColumn);

                    if (TextUtils.isEmpty(genreName))
                        genreName = "Unknown";

                    ArrayList<Song> listSong = new ArrayList<>();
                    loadSongsForCategory(context, idGenre, listSong, 22);

                    Genres genre = new Genres(idGenre, genreName, listSong);

                    if (listSong.size() > 0) {
                        genresList.add(genre);
                    }

                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genresList;
    }


    /**
     * Reads every audio row from MediaStore, skipping rows with an empty path, and sorts the
     * result by the song sort key and order saved in preferences. The query asks for newest first,
     * but Collections.sort sets the final order. Columns are found by name, so their order in the
     * projection does not matter.
     */
    public static List<Song> getAllSongs(Context context) {
        List<Song> songList = new ArrayList<>();
        if (context == null) {
            return songList;
        }
        String[] projection = {
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_ADDED};

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projection, null, null, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {//if exist at least one item
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);//id
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int artistIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);

                do {
                    long songId = cursor.getLong(idColumn);
                    String album = cursor.getString(albumColumn);
                    String artist = cursor.getString(artistColumn);
                    String data = cursor.getString(pathColumn);
                    long albumId = cursor.getLong(albumIdColumn);
                    long artistId = cursor.getLong(artistIdColumn);
                    long duration = cursor.getLong(durationColumn);
                    long addDateLong = cursor.getLong(dateAddedColumn);
                    long size = cursor.getLong(sizeColumn);
                    String updatedTitle = cursor.getString(displayNameColumn);

                    if (!TextUtils.isEmpty(data)) {
                        String title = updatedTitle;
                        if (TextUtils.isEmpty(title))
                            title = "Song Unknown";
                        if (TextUtils.isEmpty(artist))
                            artist = "Unknown";
                        if (TextUtils.isEmpty(album))
                            album = "Unknown";
                        String formatedSize = Formatter.formatFileSize(context, size);
                        songList.add(new Song(songId, title, album, artist, data, albumId, artistId, duration, addDateLong, formatedSize, "", -1L, false));
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            // Song.sortBy and Song.sortOrder are static and shared by every song list. They are
            // set just before sorting so the saved preferences apply.
            Song.sortBy = PrefUtils.getSongSortBy(context);
            Song.sortOrder = PrefUtils.getSongSortOrder(context);
            Collections.sort(songList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songList;
    }

    /**
     * Adds the songs of one album (20), artist (21) or genre (22) to listSong.
     */
    public static void loadSongsForCategory(Context context, long idCategory, List<Song> listSong, int typeCategory) {
        // Songs are appended to listSong, which is not cleared first. Albums and artists are
        // filtered by id on the main audio table, and genres use the genre members table for that
        // id. Any other type leaves the cursor null and adds nothing. The cursor is closed in
        // finally on every path.
        if (context == null) {
            return;
        }
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.SIZE,
        };

        String where;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            switch (typeCategory) {
                case 20:
                    where = MediaStore.Audio.Media.ALBUM_ID + "=" + idCategory;
                    cursor = contentResolver.query(uri, projection, where, null, null);
                    break;
                case 21:
                    where = MediaStore.Audio.Media.ARTIST_ID + "=" + idCategory;
                    cursor = contentResolver.query(uri, projection, where, null, null);
                    break;
                case 22:
                    uri = MediaStore.Audio.Genres.Members.getContentUri("external", idCategory);
                    cursor = contentResolver.query(uri, projection, null, null, null);
                    break;
                default:
                    break;
            }
            if (cursor != null && cursor.moveToFirst()) {//if exist at least one item
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);//id
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int artistIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);

                do {
                    long songId = cursor.getLong(idColumn);
                    String album = cursor.getString(albumColumn);
                    String artist = cursor.getString(artistColumn);
                    String data = cursor.getString(pathColumn);
                    long albumId = cursor.getLong(albumIdColumn);
                    long artistId = cursor.getLong(artistIdColumn);
                    long size = cursor.getLong(sizeColumn);
                    long duration = cursor.getLong(durationColumn);
                    long addDateLong = cursor.getLong(dateAddedColumn);
                    String updatedTitle = cursor.getString(displayNameColumn);

                    if (!TextUtils.isEmpty(data)) {
                        String title = updatedTitle;
                        // Here an empty title becomes "Unknown", while the other readers in this
                        // class use "Song Unknown".
                        if (TextUtils.isEmpty(title))
                            title = "Unknown";
                        if (TextUtils.isEmpty(artist))
                            artist = "Unknown";
                        if (TextUtils.isEmpty(album))
                            album = "Unknown";
                        String formatedSize = Formatter.formatFileSize(context, size);

                        listSong.add(new Song(songId, title, album, artist, data, albumId, artistId, duration, addDateLong, formatedSize, "", -1L, false));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Single-artist form of getAllArtists: it reads the artist row by id, loads its songs and
     * looks up each distinct non-zero album id once. Unlike getAllArtists, it returns the artist
     * even with no songs, with an empty album list. Null means no row, a null context or a query
     * failure.
     */
    public static Artist getArtistById(Context context, long idArtist) {
        if (context == null) {
            return null;
        }
        String[] cursor_cols = {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
        String where = MediaStore.Audio.Artists._ID + "=" + idArtist;
        Cursor cursor = null;
        Artist artist = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    cursor_cols, where, null, null);

            if (cursor != null && cursor.moveToFirst()) {//if exist at least one item
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                int albumCountColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);

                long idArtistFor = cursor.getLong(idColumn);
                String artistName = cursor.getString(artistColumn);

                if (TextUtils.isEmpty(artistName))
                    artistName = "Unknown";

                int albumCount = cursor.getInt(albumCountColumn);

                ArrayList<Song> listSong = new ArrayList<>();
                loadSongsForCategory(context, idArtistFor, listSong, 21);
                artist = new Artist(idArtistFor, artistName, albumCount, listSong, new ArrayList<>());

                List<Album> listAlbum = new ArrayList<>();
                if (listSong.size() > 0) {
                    Map<Long, Long> map = new HashMap<>();
                    for (int i = 0; i < listSong.size(); i++) {
                        Song song = listSong.get(i);
                        if (song != null && song.getAlbumId() != 0) {
                            if (!map.containsKey(song.getAlbumId())) {
                                Album albumSong = SongUtils.getAlbumById(context, song.getAlbumId());
                                map.put(song.getAlbumId(), song.getAlbumId());
                                if (albumSong != null) {
                                    listAlbum.add(albumSong);
                                }
                            }
                        }
                    }
                    if (listAlbum.size() > 0) {
                        artist.albums.clear();
                        artist.albums.addAll(listAlbum);
                    }
                    map.clear();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return artist;
    }

    /**
     * Returns the picture embedded in the file's tags, decoded to a Bitmap, or else whatever
     * getFrameAtTime returns for the file. A path the retriever cannot open gives null. The
     * retriever is released on every exit, including after a failed setDataSource.
     */
    public static Bitmap getEmbeddedArtwork(String path) {
        MediaMetadataRetriever data = null;
        try {
            data = new MediaMetadataRetriever();
            data.setDataSource(path);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releaseRetriever(data);
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseRetriever(data);
            return null;
        }
        try {
            byte[] art = data.getEmbeddedPicture();
            if (art != null) {
                return (BitmapFactory.decodeByteArray(art, 0, art.length));
            }
            return data.getFrameAtTime();
        } finally {
            releaseRetriever(data);
        }
    }

    /**
     * Builds a Folder for one directory from its own audio files only; subdirectories are not
     * entered. Each file goes through getSongFromPath, so files without a parsed duration are left
     * out. A Folder with an empty song list is returned even when the directory is missing or
     * holds no songs. Only a null context or an empty path gives null.
     */
    public static Folder getFolderByPath(Context context, String path) {
        List<Song> listSong = new ArrayList<>();
        if (context == null || path.equals("")) {
            return null;
        }
        File file = new File(path);
        File[] tempFiles = file.listFiles();
        Song temp;
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                if (tempFile != null) {
                    if (!tempFile.isDirectory()) {
                        if (StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".mp3") || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".m4a") || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".ogg") ||
                                StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".wma") || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".aac")
                                || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".wav") || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".pcm") || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".aiff")
                                || StringSuffixChecker.endsWithIgnoreCase(tempFile.getName(), ".flac")
                        ) {
                            temp = getSongFromPath(context, tempFile.getAbsolutePath());
                            if (temp != null) {
                                listSong.add(temp);
                            }
                        }
                    }
                }
            }
        }
        return new Folder(file.getName(), path, listSong, false, "storage");
    }


    /**
     * Reads the genre row with this id and loads its member songs, returning the genre even when
     * it has none. When no row is found or the query throws, it falls back to findGenre, which
     * scans all genres and returns only one that has songs.
     */
    public static Genres getGenreById(Context context, long idGenre) {
        if (context == null) {
            return null;
        }
        String[] cursor_cols = {MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Cursor cursor = null;
        Genres genre = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    cursor_cols, MediaStore.Audio.Genres._ID + "=" + idGenre, null, null);
            if (cursor != null && cursor.moveToFirst()) {//if exist at least one item
                Flog.debug("afahff==" + MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI.toString());
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Genres._ID);
                int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);

                long idGenreFor = cursor.getLong(idColumn);
                String genreName = cursor.getString(nameColumn);

                if (TextUtils.isEmpty(genreName))
                    genreName = "Unknown";

                ArrayList<Song> listSong = new ArrayList<>();
                loadSongsForCategory(context, idGenreFor, listSong, 22);
                genre = new Genres(idGenreFor, genreName, listSong);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (genre == null) {//if  not found
            genre = findGenre(context, idGenre);
        }
        return genre;
    }

    /**
     * Builds the same albumart uri that getAlbumArtBitmap opens, without opening it. Whether art
     * exists for the album is known only when the uri is read.
     */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Releases a retriever, accepting null and swallowing any exception from release. This lets it
     * run in finally and catch blocks without replacing the original result or exception.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        if (mmr == null) {
            return;
        }
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
