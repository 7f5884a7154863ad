/*
 * Wraps Firebase Remote Config. fetchAndActivate sets a minimum fetch interval and XML defaults,
 * then fetches, activates and calls back. The typed getters read active values from the shared
 * instance.
 */
package com.alroren.core.utils

import android.app.Activity
import com.alroren.core.logger.BLog
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigHelper {
    @JvmStatic
    fun fetchAndActivate(activity: Activity?, defaultsResId: Int, onFetched: () -> Unit) {
        if (activity != null) {
            FirebaseApp.initializeApp(activity)
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60L)
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(defaultsResId)
            // onFetched runs after success and failure alike, so callers continue with cached or
            // default values. A null activity skips everything, and onFetched is then never
            // called.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    BLog.logInfo("Fetch and activate succeeded")
                } else {
                    BLog.logInfo("Fetch failed ${task.exception}")
                }
                onFetched()
            }
        }
    }

    fun getString(key: String, defValue: String): String {
        // defValue is returned only when reading throws, such as when no FirebaseApp exists. A
        // missing key yields the library's static default or the XML default, not defValue.
        return try {
            FirebaseRemoteConfig.getInstance().getString(key)
        } catch (e: Exception) {
            defValue
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            FirebaseRemoteConfig.getInstance().getBoolean(key)
        } catch (_: Exception) { defaultValue }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            // The Long is narrowed with toInt, keeping the low 32 bits: 4294967297 becomes 1.
            FirebaseRemoteConfig.getInstance().getLong(key).toInt()
        } catch (_: Exception) { defaultValue }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            FirebaseRemoteConfig.getInstance().getLong(key)
        } catch (_: Exception) { defaultValue }
    }
}
