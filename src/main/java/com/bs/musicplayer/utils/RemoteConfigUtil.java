/*
 * Sets up Firebase Remote Config from an Activity and exposes static getters for ad and navigation
 * flags read from the shared Remote Config singleton. initRemoteConfig should run first: it
 * initializes Firebase, applies settings and XML defaults, then starts an asynchronous
 * fetch-and-activate whose outcome is only logged. The getters never wait for that fetch; they
 * return whatever values are active at call time, falling back to the defaults.
 */
package com.bs.musicplayer.utils;

import android.app.Activity;

import com.bs.musicplayer.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigUtil {
    public static final String LOG_TAG = "RemoteConfig";
    public static final String KEY_TIME_TO_SHOW_FULL_AD = "time_to_show_full_ad";
    public static final String KEY_SHOW_FULL_AD_SPLASH = "show_full_ad_splash";
    public static final String KEY_SHOW_FULL_AD_SPLASH_AFTER = "show_full_ad_splash_after";
    public static final String KEY_FULL_AD_CASE_A = "full_ad_case_a";
    public static final String KEY_FULL_AD_CASE_B = "full_ad_case_b";
    public static final String KEY_GO_TO_SEARCH_TUBER = "go_to_search_tuber";
    public static final String KEY_HAS_UNITY_FULL_AD = "has_unity_full_ad";

    public static void initRemoteConfig(Activity activity) {
        FirebaseApp.initializeApp(activity);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60L)
                .build();
        // Settings and defaults are applied asynchronously and not awaited. The 60 second minimum
        // interval lets a fetch within a minute of the last one be served from cache.
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        Task<Boolean> remoteConfigTask = remoteConfig.fetchAndActivate();
        // Scoping the listener to the activity removes it when the activity stops, so the success
        // or failure log can be skipped.
        remoteConfigTask.addOnCompleteListener(activity, RemoteConfigUtil::onFetchComplete);
    }

    private static void onFetchComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Flog.infoWithTag(LOG_TAG, "Fetch and activate succeeded");
        } else {
            Flog.errorWithTag(LOG_TAG, "Fetch failed");
        }
    }

    public static String getFullAdCaseA() {
        return FirebaseRemoteConfig.getInstance().getString(KEY_FULL_AD_CASE_A);
    }

    public static String getFullAdCaseB() {
        return FirebaseRemoteConfig.getInstance().getString(KEY_FULL_AD_CASE_B);
    }

    public static long getShowFullAdSplashAfter() {
        return FirebaseRemoteConfig.getInstance().getLong(KEY_SHOW_FULL_AD_SPLASH_AFTER);
    }

    public static long getTimeToShowFullAd() {
        return FirebaseRemoteConfig.getInstance().getLong(KEY_TIME_TO_SHOW_FULL_AD);
    }

    public static boolean getGoToSearchTuber() {
        return FirebaseRemoteConfig.getInstance().getBoolean(KEY_GO_TO_SEARCH_TUBER);
    }

    public static boolean hasUnityFullAd() {
        try {
            return FirebaseRemoteConfig.getInstance().getBoolean(KEY_HAS_UNITY_FULL_AD);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isShowFullAdSplash() {
        // The flag is read as a number, not a boolean, and only exactly 1 enables it. For example,
        // 0 or 2 both give false.
        return FirebaseRemoteConfig.getInstance().getLong(KEY_SHOW_FULL_AD_SPLASH) == 1L;
    }
}
