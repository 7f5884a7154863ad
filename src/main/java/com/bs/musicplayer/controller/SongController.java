/*
 * Static helpers that keep playback state as Gson JSON strings in PrefSong and drive SongService
 * by sending it intents with action names. The current song and the playing list are saved under
 * separate keys, and an empty string marks "nothing saved". The loaders turn a missing context,
 * empty data, parse failures or songs without a path into null or an empty list. Each playback
 * command only sets an action string on an intent, so its effect depends on how SongService
 * handles that action. The foreground variants send nothing below Android O.
 */
package com.bs.musicplayer.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.utils.PrefSong;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SongController {


    /**
     * nextInt(6) yields 0 to 5, one index per entry in the six-color array; for example, 2 picks
     * R.color.O0.
     */
    public static int pickRandomColor() {
        int[] colorList = {R.color.M0, R.color.N0, R.color.O0, R.color.P0, R.color.Q0, R.color.R0, };
        Random rand = new Random();
        int position = rand.nextInt(6);
        if (position >= 6) {
            position = 0;
        }
        return colorList[position];
    }

    /**
     * Rebuilds the saved current song. It returns null when the context is null, the stored string
     * is empty, parsing fails or the song has no path.
     */
    public static Song loadSavedSong(Context context) {
        if (context == null) {
            return null;
        }

        Song savedSong = null;

        // Uses the same Gson setup as saveSong, so stored strings are read back with the settings
        // that wrote them.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        String nowPlaySongData = PrefSong.getCurrentSong(context);

        if (nowPlaySongData.equals("")) {
            return null;
        }

        try {
            savedSong = gson.fromJson(nowPlaySongData, new TypeToken<Song>() {
            }.getType());

            // A song without a path cannot be played, so it counts as no saved song.
            if (savedSong.getSongPath() == null) {
                return null;
            }


        } catch (Exception e) {
            // If fromJson threw, savedSong is still null and null is returned.
            e.printStackTrace();
        }
        return savedSong;
    }



    /**
     * Builds the path in the app cache directory without creating the file. The system may clear
     * this directory.
     */
    public static File getThemePhotoFile(Context context) {
        if (context == null) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, "NAME_THEME_PHOTO.jpg");
    }



    /**
     * Never returns null: a null context, empty stored data or unparsable JSON all give a new
     * empty list.
     */
    public static List<Song> loadSongList(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        String songListStrData = PrefSong.getListPlaying(context);

        List<Song> allSong;

        if (songListStrData.equals("")) {
            return new ArrayList<>();
        } else {
            try {
                allSong = gson.fromJson(songListStrData, new TypeToken<List<Song>>() {
                }.getType());
                // Drop entries without a path and persist the cleaned list
                boolean isUpdateListSong = false;
                Iterator<Song> songIterator = allSong.iterator();
                while (songIterator.hasNext()) {
                    Song song = songIterator.next();
                    if (song.getSongPath() == null) {
                        isUpdateListSong = true;
                        songIterator.remove();
                    }
                }
                // Storage is rewritten only when something was removed. For example, three stored
                // songs with one null path return two songs and store those two. If all three
                // lacked paths, an empty string is stored, the same "empty" marker that
                // saveSongList writes.
                if (isUpdateListSong) {
                    songListStrData = "";
                    if (allSong.size() > 0) {
                        songListStrData = gson.toJson(allSong);
                    }
                    PrefSong.setListPlaying(context, songListStrData);
                }
            } catch (Exception e) {
                // The bad stored string is left in place, so every later load fails the same way
                // and returns an empty list.
                allSong = new ArrayList<>();
                e.printStackTrace();
            }
        }
        return allSong;
    }

    /**
     * Uses plain startService on every API level. On Android O and later the system can refuse
     * this call while the app is in the background.
     */
    public static void playNextSong(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_NEXT_SONG");
        context.startService(intent);
    }

    /**
     * startForegroundService obliges the service to call startForeground promptly. Below O nothing
     * happens, so callers there must use playNextSong instead.
     */
    public static void playNextSongForeground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent intent = new Intent(context, SongService.class);
            intent.setAction("ACTION_NEXT_SONG");
            context.startForegroundService(intent);

        }
    }

    public static void playCurrentSong(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_NOW_PLAY");
        context.startService(intent);
    }


    public static void pauseSong(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_PAUSE");
        context.startService(intent);
    }

    public static void playPreviousSong(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_PREVIOUS_SONG");
        context.startService(intent);
    }

    public static void playPreviousSongForeground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, SongService.class);
            intent.setAction("ACTION_PREVIOUS_SONG");
            context.startForegroundService(intent);

        }
    }

    /**
     * A null song stores an empty string, which loadSavedSong reads as no saved song.
     */
    public static void saveSong(Context context, Song currentSong) {
        if (context == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        String curSongStrData = "";
        if (currentSong != null) {
            curSongStrData = gson.toJson(currentSong);
        }
        PrefSong.setCurrentSong(context, curSongStrData);
    }


    /**
     * A null list leaves the stored list untouched. An empty list clears it with an empty string.
     */
    public static void saveSongList(Context context, List<Song> songList) {
        if (context == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        if (songList == null) {
            return;
        }
        String songListStrData = "";
        if (songList.size() > 0) {
            songListStrData = gson.toJson(songList);

        }
        PrefSong.setListPlaying(context, songListStrData);
    }

    public static void toggleRepeat(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_REPEAT");
        context.startService(intent);
    }

    public static void toggleShuffle(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_SHUFFLE");
        context.startService(intent);
    }

    public static void stopNotification(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_STOP_NOTIFICATION");
        context.startService(intent);
    }

    public static void togglePlayPause(Context context) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction("ACTION_TOGGLE_PLAY_PAUSE");
        context.startService(intent);
    }

    public static void togglePlayPauseForeground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent intent = new Intent(context, SongService.class);
            intent.setAction("ACTION_TOGGLE_PLAY_PAUSE");
            context.startForegroundService(intent);
        }
    }

    /**
     * A null context reports shuffle as off instead of reading preferences.
     */
    public static boolean isShuffle(Context context) {
        if (context == null) {
            return false;
        }
        return PrefSong.isShuffle(context);
    }


    /**
     * Returns 0 for a null context. Other values come straight from PrefSong.
     */
    public static int getRepeat(Context context) {
        if (context == null) {
            return 0;
        }
        return PrefSong.getRepeat(context);
    }





    /**
     * Returns -1 for a null context. The stored position is not checked against the size of the
     * list from loadSongList, so callers must check the bounds themselves.
     */
    public static int getSavedIndex(Context context) {
        if (context == null) {
            return -1;
        }
        return PrefSong.getSongPosition(context);
    }



}
