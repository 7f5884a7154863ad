/*
 * Wraps android.util.Log so that messages print only while the static enabled flag is true. The
 * flag starts false, so nothing is logged until a caller sets it. Methods without a tag argument
 * use the shared TAG; the WithTag variants take a tag on each call.
 */
package com.bs.musicplayer.utils;

import android.util.Log;

public class Flog {
    public static boolean enabled;
    /**
     * This field is public and mutable, so changing it affects every later untagged call.
     */
    public static String TAG = "APP LOGTAG";

    public static void verbose(String string) {
        if (enabled) {
            Log.v(TAG, string);
        }
    }

    public static void verboseWithTag(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
