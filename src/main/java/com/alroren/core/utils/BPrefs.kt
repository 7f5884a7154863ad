/*
 * Stores the two consent flags in private SharedPreferences through one editor created by init,
 * which must run first. Before init, reads return the defaults (do-not-track false, obtained
 * true), and setters store nothing and return null.
 */
package com.alroren.core.utils

import android.content.Context
import android.content.SharedPreferences

object BPrefs {
    const val PREFS_NAME = "share_preferences_bprefs"
    const val doNotTrackKey = "key_ump_do_not_track"
    const val obtainedKey = "key_ump_obtained"

    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        editor = prefs?.edit()

    }

    fun isDoNotTrack(): Boolean {
        return prefs?.getBoolean(doNotTrackKey, false) ?: false
    }

    /**
     * Consent status from UMP form. Default true when nothing has been stored.
     */
    fun isObtained(): Boolean {
        return prefs?.getBoolean(obtainedKey, true) ?: true
    }


    fun setDoNotTrack(value: Boolean): Unit? {
        // apply updates the in-memory values at once and writes to disk in the background.
        return editor?.putBoolean(doNotTrackKey, value)?.apply()
    }

    fun setObtained(value: Boolean): Unit? {
        return editor?.putBoolean(obtainedKey, value)?.apply()
    }
}
