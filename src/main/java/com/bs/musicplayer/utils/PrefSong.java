/*
 * Stores and reads playback and equalizer settings in one SharedPreferences file, with one key per
 * setting. Every accessor opens the same file in mode 0, which is Context.MODE_PRIVATE. Setters
 * use apply, which updates the in-memory values at once and writes to disk in the background, so a
 * getter called right after a setter sees the new value. Getters return fixed defaults when a key
 * has never been written.
 */
package com.bs.musicplayer.utils;

import android.content.Context;

public class PrefSong {
    /**
     * These strings are the keys stored on disk; changing a value makes settings saved earlier
     * unreachable.
     */
    public static final String KEY_BASS_STRENGTH = "SONG_PREFERENCES_EQUALIZER_BASS_STRENGTH";
    public static final String KEY_CURRENT_SONG = "SONG_PREFERENCES_CURRENT_SONG";
    public static final String KEY_EQUALIZER_PRESET = "SONG_PREFERENCES_EQUALIZER_PRESET";
    public static final String KEY_EQUALIZER_REVERB_PRESET = "SONG_PREFERENCES_EQUALIZER_REVERB_PRESET";
    public static final String KEY_LIST_PLAYING = "SONG_PREFERENCES_LIST_PLAYING";
    public static final String KEY_REPEAT = "SHARE_REPEAT";
    public static final String KEY_SEEKBAR_14000HZ = "SONG_PREFERENCES_EQUALIZER_SEEKBAR_14000HZ";
    public static final String KEY_SEEKBAR_230HZ = "SONG_PREFERENCES_EQUALIZER_SEEKBAR_230HZ";
    public static final String KEY_SEEKBAR_3600HZ = "SONG_PREFERENCES_EQUALIZER_SEEKBAR_3600HZ";
    public static final String KEY_SEEKBAR_60HZ = "SONG_PREFERENCES_EQUALIZER_SEEKBAR_60HZ";
    public static final String KEY_SEEKBAR_910HZ = "SONG_PREFERENCES_EQUALIZER_SEEKBAR_910HZ";
    public static final String KEY_SHUFFLE = "SHARE_SHUFFLE";
    public static final String KEY_SONG_POSITION = "SONG_PREFERENCES_SONG_POSITION";
    /**
     * The name of the preferences file shared by every setter and getter below.
     */
    public static final String PREFS_NAME = "SHARE_PREFERENCES";

    public static void setBassStrength(Context context, int bassStrength) {
        // apply does not report failure; the stored value takes effect in memory immediately.
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(KEY_BASS_STRENGTH, bassStrength).apply();
    }

    public static void setCurrentSong(Context context, String songPath) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_CURRENT_SONG, songPath).apply();
    }

    public static void setReverbPreset(Context context, int preset) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(KEY_EQUALIZER_REVERB_PRESET, preset).apply();
    }

    public static void setListPlaying(Context context, String listPlaying) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_LIST_PLAYING, listPlaying).apply();
    }

    public static void setRepeat(Context context, int repeat) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(KEY_REPEAT, repeat).apply();
    }

    public static void setEqualizerPreset(Context context, int equalizerPreset) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(KEY_EQUALIZER_PRESET, equalizerPreset).apply();
    }

    /**
     * The five band seekbar values are stored as strings, not ints, so callers must parse them.
     * Their getters default to "0".
     */
    public static void setSeekbar14000Hz(Context context, String seekbar) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_SEEKBAR_14000HZ, seekbar).apply();
    }

    public static void setSeekbar230Hz(Context context, String seekbar) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_SEEKBAR_230HZ, seekbar).apply();
    }

    public static void setSeekbar3600Hz(Context context, String seekbar) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_SEEKBAR_3600HZ, seekbar).apply();
    }

    public static void setSeekbar60Hz(Context context, String seekbar) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_SEEKBAR_60HZ, seekbar).apply();
    }

    public static void setSeekbar910Hz(Context context, String seekbar) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_SEEKBAR_910HZ, seekbar).apply();
    }

    /**
     * Shuffle is the only setting stored as a boolean; isShuffle defaults to false.
     */
    public static void setShuffle(Context context, boolean shuffle) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(KEY_SHUFFLE, shuffle).apply();
    }

    public static void setSongPosition(Context context, int position) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(KEY_SONG_POSITION, position).apply();
    }

    /**
     * Each getter must read a key with the same type its setter wrote, or SharedPreferences throws
     * ClassCastException. This getter defaults to 0.
     */
    public static int getBassStrength(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_BASS_STRENGTH, 0);
    }

    public static String getCurrentSong(Context context) {
        // An empty string means no song has been saved yet.
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_CURRENT_SONG, "");
    }

    public static int getReverbPreset(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_EQUALIZER_REVERB_PRESET, 0);
    }

    public static String getListPlaying(Context context) {
        // An empty string means no playing list has been saved yet.
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_LIST_PLAYING, "");
    }

    public static int getRepeat(Context context) {
        // Repeat defaults to 0 when it has never been set.
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_REPEAT, 0);
    }

    public static int getEqualizerPreset(Context context) {
        // The equalizer preset and the reverb preset both default to 0.
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_EQUALIZER_PRESET, 0);
    }

    public static String getSeekbar14000Hz(Context context) {
        // Defaults to "0" to match the other band seekbar getters.
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_SEEKBAR_14000HZ, "0");
    }

    public static String getSeekbar230Hz(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_SEEKBAR_230HZ, "0");
    }

    public static String getSeekbar3600Hz(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_SEEKBAR_3600HZ, "0");
    }

    public static String getSeekbar60Hz(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_SEEKBAR_60HZ, "0");
    }

    public static String getSeekbar910Hz(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_SEEKBAR_910HZ, "0");
    }

    public static boolean isShuffle(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_SHUFFLE, false);
    }

    public static int getSongPosition(Context context) {
        // The default of -1 tells "no saved position" apart from a saved position of 0.
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_SONG_POSITION, -1);
    }
}
