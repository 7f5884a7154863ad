package com.dallavan.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the rate dialog: enabled flag, launch count, install date, remind date and the
 * "don't ask again" choice. Every key is prefixed with the preference key set by BRateApp, so two
 * setups with different keys keep separate counts.
 */
public final class PreferenceHelper {
    private static final String PREF_FILE_NAME = "b_rate_app";
    private static final String KEY_RATE_ENABLED = "rate_enabled";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_REMIND_DATE = "remind_date";
    private static final String KEY_DONT_ASK_AGAIN = "dont_ask_again";

    /**
     * Null until setPreferenceKey runs; the keys then carry no prefix.
     */
    private static String preferenceKey;

    private PreferenceHelper() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String name) {
        return preferenceKey == null ? name : preferenceKey + "_" + name;
    }

    public static void setPreferenceKey(Context context, String key) {
        preferenceKey = key;
    }

    /**
     * Clears every stored value under the current preference key.
     */
    public static void reset(Context context) {
        getPreferences(context).edit()
                .remove(key(KEY_RATE_ENABLED))
                .remove(key(KEY_LAUNCH_TIMES))
                .remove(key(KEY_INSTALL_DATE))
                .remove(key(KEY_REMIND_DATE))
                .remove(key(KEY_DONT_ASK_AGAIN))
                .apply();
    }

    public static void setRateEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(key(KEY_RATE_ENABLED), enabled).apply();
    }

    public static boolean isRateEnabled(Context context) {
        return getPreferences(context).getBoolean(key(KEY_RATE_ENABLED), true);
    }

    /**
     * Brings the "don't ask again" choice in line with the enabled flag, so enabling the rate
     * dialog also lifts an earlier "don't ask again".
     */
    public static void syncRate(Context context) {
        setDontAskAgain(context, !isRateEnabled(context));
    }

    /**
     * The install date is written on the first launch only, so its absence marks that launch.
     */
    public static boolean isFirstLaunch(Context context) {
        return getPreferences(context).getLong(key(KEY_INSTALL_DATE), 0) == 0;
    }

    public static void saveInstallDate(Context context) {
        getPreferences(context).edit().putLong(key(KEY_INSTALL_DATE), System.currentTimeMillis()).apply();
    }

    public static long getInstallDate(Context context) {
        return getPreferences(context).getLong(key(KEY_INSTALL_DATE), 0);
    }

    public static void setLaunchTimes(Context context, int launchTimes) {
        getPreferences(context).edit().putInt(key(KEY_LAUNCH_TIMES), launchTimes).apply();
    }

    public static int getLaunchTimes(Context context) {
        return getPreferences(context).getInt(key(KEY_LAUNCH_TIMES), 0);
    }

    /**
     * Stores now as the remind date; AppRate waits remindDays from it before asking again.
     */
    public static void setRemindDate(Context context) {
        getPreferences(context).edit().putLong(key(KEY_REMIND_DATE), System.currentTimeMillis()).apply();
    }

    public static long getRemindDate(Context context) {
        return getPreferences(context).getLong(key(KEY_REMIND_DATE), 0);
    }

    public static void setDontAskAgain(Context context, boolean dontAskAgain) {
        getPreferences(context).edit().putBoolean(key(KEY_DONT_ASK_AGAIN), dontAskAgain).apply();
    }

    public static boolean isRateAllowed(Context context) {
        return !getPreferences(context).getBoolean(key(KEY_DONT_ASK_AGAIN), false);
    }
}
