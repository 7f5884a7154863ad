/*
 * Stores app settings as typed key-value pairs in one private SharedPreferences file named by
 * PREF_FILE_KEY. Each setting has a static setter and getter, and there are generic helpers for
 * int values and string lists. Every setter saves with apply(), so the next getter sees the new
 * value at once while the disk write happens later and reports no failure. Every getter passes its
 * own default for a key that was never written, so those defaults decide first-run behaviour.
 * Lists are stored as one JSON array string under a single key and parsed back on read.
 */
package com.bs.musicplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All members are static and each call fetches the preferences from the given Context, so the
 * class holds no state of its own and needs no instance.
 */
public class PrefUtils {

    /**
     * Name of the single preferences file; changing it makes every previously saved setting
     * unreachable, because every reader and writer here opens the file by this name.
     */
    public static final String PREF_FILE_KEY = "SHARE_PREFERENCES";
    /**
     * The string values of these constants are the key names actually stored on disk, so renaming
     * one orphans the value already saved under the old name. A key must also be read with the
     * type it was written with, since SharedPreferences throws ClassCastException on a type
     * mismatch.
     */
    public static final String NUM_OF_HISTORY_KEY = "PREF_NUM_OF_HISTORY";
    public static final String PLAYLIST_LIST_KEY = "PREF_LIST_PLAYLIST";
    public static final String REQ_NOTIFI_KEY = "SHARE_REQ_NOTIFI";
    public static final String FIRST_HEADSET_KEY = "PREF_FIRST_HEADSET";
    public static final String HEADSET_KEY = "PREF_HEADSET";
    public static final String EQUALIZER_SWITCH_KEY = "PREF_SWITCH_EQUALIZER";
    public static final String ALARM_SWITCH_KEY = "PREF_SWITCH_ALARM";
    public static final String ALARM_TIME_KEY = "PREF_TIME_ALARM";
    public static final String OLD_TIMER_KEY = "PREF_OLD_TIMER";
    public static final String LANGUAGE_KEY = "SHARE_LANGUAGE";
    public static final String THEME_POSITION_KEY = "SHARE_POSITION_THEME";
    public static final String SORT_SONG_BY_KEY = "PREF_SORT_SONG_BY";
    public static final String SORT_SONG_ORDER_KEY = "PREF_SORT_SONG_ORDER";
    public static final String SD_CARD_URI_KEY = "SHARE_SD_CARD_URI_RESULT";
    public static final String SORT_FOLDER_ORDER_KEY = "PREF_SORT_FOLDER_ORDER";
    public static final String CLONE_DATA_KEY = "SHARE_CLONE_DATA";
    public static final String EXIT_APP_KEY = "SHARE_EXIT_APP";
    public static final String RECENT_FIRST_INSTALL_KEY = "UPDATE_RECENT_FIRST_INSTALL_APP";
    public static final String LOAD_FULL_ADS_KEY = "PREF_LOAD_FULL_ADS";
    /**
     * Has no dedicated accessor here; it can be read and written through getIntPref and
     * setIntPref, which take the key as a parameter.
     */
    public static final String USE_APP_COUNT_KEY = "use_app_cnt";
    /**
     * Holds a JSON array string written by setStringList rather than a native string set, so it
     * must be read back through getStringList or getQueries.
     */
    public static final String QUERIES_KEY = "KEY_QUERIES";
    public static final String PIP_COUNT_KEY = "KEY_USE_PIP_COUNT";
    public static final String SEARCH_BAR_KEY = "PREF_SEARCH_BAR";
    public static final String NO_RATE_APP_TIME_KEY = "NO_RATE_APP_TIME";
    public static final String LATER_RATE_APP_TIME_KEY = "LATER_RATE_APP_TIME";
    public static final String SKIP_LOCALE_KEY = "PREF_SKIP_LOCALE";
    public static final String START_FLAG_KEY = "PREF_START_FLAG";

    public static boolean isUnsupported(Context context) {
        return false;
    }

    /**
     * Generic writer for any int-valued key and the counterpart of getIntPref. Writing an int
     * under a key that holds a boolean, long or string replaces it, and later typed reads of that
     * key with the old type throw ClassCastException.
     */
    public static void setIntPref(final Context context, final String key, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * Pairs with getCloneData, which reports true until false has been written.
     */
    public static void setCloneData(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(CLONE_DATA_KEY, value)
                .apply();
    }

    public static void setThemePosition(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(THEME_POSITION_KEY, value)
                .apply();
    }

    /**
     * Pairs with getRecentFirstInstall, which reports true until false has been written.
     */
    public static void setRecentFirstInstall(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(RECENT_FIRST_INSTALL_KEY, value)
                .apply();
    }

    public static void setExitApp(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(EXIT_APP_KEY, value)
                .apply();
    }

    public static void setEqualizerSwitch(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(EQUALIZER_SWITCH_KEY, value)
                .apply();
    }

    public static void setFirstHeadset(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(FIRST_HEADSET_KEY, value)
                .apply();
    }

    /**
     * Pairs with getHeadset, whose default is true, unlike getFirstHeadset, which defaults to
     * false.
     */
    public static void setHeadset(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(HEADSET_KEY, value)
                .apply();
    }

    /**
     * Passing null removes the key, so getLanguage goes back to returning null.
     */
    public static void setLanguage(final Context context, final String value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putString(LANGUAGE_KEY, value)
                .apply();
    }

    /**
     * Stores the caller's string as is; getPlaylistList returns an empty string rather than null
     * when the key is unset or after null has been written here.
     */
    public static void setPlaylistList(final Context context, final String value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putString(PLAYLIST_LIST_KEY, value)
                .apply();
    }

    public static void setLoadFullAds(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(LOAD_FULL_ADS_KEY, value)
                .apply();
    }

    /**
     * Until this is called, getNumOfHistory reports 20.
     */
    public static void setNumOfHistory(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(NUM_OF_HISTORY_KEY, value)
                .apply();
    }

    /**
     * Stored as a long, so reading this key through getIntPref would throw ClassCastException.
     */
    public static void setOldTimer(final Context context, final long value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putLong(OLD_TIMER_KEY, value)
                .apply();
    }

    public static void setReqNotifi(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(REQ_NOTIFI_KEY, value)
                .apply();
    }

    /**
     * Passing null removes the key, and getSdCardUriResult then returns null.
     */
    public static void setSdCardUriResult(final Context context, final String value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putString(SD_CARD_URI_KEY, value)
                .apply();
    }

    public static void setFolderSortOrder(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(SORT_FOLDER_ORDER_KEY, value)
                .apply();
    }

    public static void setSongSortBy(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(SORT_SONG_BY_KEY, value)
                .apply();
    }

    public static void setSongSortOrder(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(SORT_SONG_ORDER_KEY, value)
                .apply();
    }

    public static void setAlarmSwitch(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(ALARM_SWITCH_KEY, value)
                .apply();
    }

    /**
     * Stored as an int; getAlarmTime reports 1 until this is written.
     */
    public static void setAlarmTime(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(ALARM_TIME_KEY, value)
                .apply();
    }

    /**
     * Serializes the list as a JSON array string with one element per entry, in list order. A true
     * result only means the array was built and handed to apply(); the later disk write can't
     * report failure. A null list throws in the loop, is caught, and gives false with nothing
     * written.
     */
    public static boolean setStringList(final Context context, final String key, final List<String> data){
        try {
            final SharedPreferences pref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            JSONArray a = new JSONArray();
            for (String str : data) {
                a.put(str);
            }
            // The whole list replaces any earlier value under the key, so callers must pass the
            // full list, not just new items.
            editor.putString(key, a.toString()).apply();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void setLaterRateAppTime(final Context context, final long value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putLong(LATER_RATE_APP_TIME_KEY, value)
                .apply();
    }

    public static void setNoRateAppTime(final Context context, final long value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putLong(NO_RATE_APP_TIME_KEY, value)
                .apply();
    }

    public static void setSearchBar(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SEARCH_BAR_KEY, value)
                .apply();
    }

    public static void setPipUseCount(final Context context, final int value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putInt(PIP_COUNT_KEY, value)
                .apply();
    }

    public static void setSkipLocaleFlag(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SKIP_LOCALE_KEY, value)
                .apply();
    }

    public static void setStartFlag(final Context context, final boolean value) {
        context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(START_FLAG_KEY, value)
                .apply();
    }

    /**
     * Has three outcomes: an empty list when the key was never written, the parsed elements in
     * stored order when the text is a valid JSON array, and null when parsing fails, so callers
     * must check for null as well as empty. Only JSONException is caught, so a key holding a
     * non-string type still throws ClassCastException.
     */
    public static List<String> getStringList(final Context context, final String key) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);

        ArrayList<String> urls = new ArrayList<>();
        String json = pref.getString(key, null);
        if (json != null) {
            JSONArray a;
            try {
                a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    urls.add(a.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An error on any element discards the entries already read and returns null, not
                // a partial list.
                return null;
            }
        }
        return urls;
    }

    /**
     * Same return contract as setStringList; the given list replaces the stored queries entirely.
     */
    public static boolean setQueries(Context context, List<String> data) {
        return setStringList(context, QUERIES_KEY, data);
    }

    /**
     * defValue is returned only when the key is absent; a key holding another type throws
     * ClassCastException instead.
     */
    public static int getIntPref(final Context context, final String key, final int defValue) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * Returns 0 when unset, so a stored 0 can't be told apart from a key that was never written.
     */
    public static long getLaterRateAppTime(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getLong(LATER_RATE_APP_TIME_KEY, 0);
    }

    /**
     * Returns 0 when unset, the same as a stored 0.
     */
    public static long getNoRateAppTime(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getLong(NO_RATE_APP_TIME_KEY, 0);
    }

    /**
     * Returns 0 until setThemePosition has been called.
     */
    public static int getThemePosition(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(THEME_POSITION_KEY, 0);
    }

    /**
     * Defaults to true, so the flag reads as set before anything has been saved.
     */
    public static boolean getCloneData(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(CLONE_DATA_KEY, true);
    }

    /**
     * Defaults to true until setRecentFirstInstall writes false.
     */
    public static boolean getRecentFirstInstall(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(RECENT_FIRST_INSTALL_KEY, true);
    }

    public static boolean getSkipLocaleFlag(final Context context) {
        // Defaults to false until setSkipLocaleFlag writes true.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(SKIP_LOCALE_KEY, false);
    }

    public static boolean getExitApp(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(EXIT_APP_KEY, false);
    }

    public static boolean getEqualizerSwitch(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(EQUALIZER_SWITCH_KEY, false);
    }

    public static boolean getFirstHeadset(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(FIRST_HEADSET_KEY, false);
    }

    public static boolean getSearchBar(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(SEARCH_BAR_KEY, false);
    }

    public static boolean getHeadset(final Context context) {
        // Defaults to true, unlike the other headset flag.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(HEADSET_KEY, true);
    }

    /**
     * Returns null when no language has been stored or after null was written.
     */
    public static String getLanguage(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, null);
    }

    public static String getPlaylistList(final Context context) {
        // Returns an empty string rather than null when nothing is stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getString(PLAYLIST_LIST_KEY, "");
    }

    public static int getLoadFullAds(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(LOAD_FULL_ADS_KEY, 0);
    }

    public static int getNumOfHistory(final Context context) {
        // Returns 20 when no value has been stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(NUM_OF_HISTORY_KEY, 20);
    }

    public static long getOldTimer(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getLong(OLD_TIMER_KEY, 0);
    }

    public static int getFolderSortOrder(final Context context) {
        // Returns 1 when no value has been stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(SORT_FOLDER_ORDER_KEY, 1);
    }

    public static int getSongSortBy(final Context context) {
        // Returns 3 when no value has been stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(SORT_SONG_BY_KEY, 3);
    }

    public static int getSongSortOrder(final Context context) {
        // Returns 2 when no value has been stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(SORT_SONG_ORDER_KEY, 2);
    }

    public static int getReqNotifi(final Context context) {
        // Returns 1 when no value has been stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(REQ_NOTIFI_KEY, 1);
    }

    public static String getSdCardUriResult(final Context context) {
        // Returns null when nothing is stored, or after null was written, which removes the key.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getString(SD_CARD_URI_KEY, null);
    }

    public static boolean getAlarmSwitch(final Context context) {
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getBoolean(ALARM_SWITCH_KEY, false);
    }

    public static int getAlarmTime(final Context context) {
        // Returns 1 when no value has been stored.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE).getInt(ALARM_TIME_KEY, 1);
    }

    /**
     * Can return null as well as an empty list, following getStringList's contract.
     */
    public static List<String> getQueries(final Context context) {
        return getStringList(context, QUERIES_KEY);
    }

    public static int getPipUseCount(final Context context) {
        // Returns 3, not 0, before setPipUseCount has ever been called.
        return context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE)
                .getInt(PIP_COUNT_KEY, 3);
    }
}
