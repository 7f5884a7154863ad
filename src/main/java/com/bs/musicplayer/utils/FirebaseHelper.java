/*
 * Keeps one process-wide Firebase Analytics handle and logs named events through it. init must run
 * with a Context before any logging; until then every log method does nothing, because each one
 * checks instance first. The fixed-name helpers pass their event name to logEvent with no
 * parameters, while the count and position helpers attach one value in a Bundle.
 */
package com.bs.musicplayer.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

public class FirebaseHelper {
    /**
     * Set by the first init call and shared by every static logging method.
     */
    public static FirebaseHelper instance;
    public final FirebaseAnalytics analytics;

    public FirebaseHelper(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Only the first call creates the helper; later calls, even with another Context, leave the
     * existing instance in place.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new FirebaseHelper(context);
        }
    }

    public static void logEvent(String event) {
        if (instance != null) {
            instance.analytics.logEvent(event, null);
        }
    }

    public static void logEventWithBundle(String event, Bundle params) {
        if (instance != null) {
            instance.analytics.logEvent(event, params);
        }
    }

    /**
     * The count is sent as a string, so 5 is logged as "5" under use_app_cnt.
     */
    public static void logUseAppCount(String event, int count) {
        if (instance != null) {
            Bundle params = new Bundle();
            params.putString("use_app_cnt", "" + count);
            instance.analytics.logEvent(event, params);
        }
    }

    /**
     * Unlike the count, the position is sent as an int under image_pos.
     */
    public static void logImagePosition(String event, int position) {
        if (instance != null) {
            Bundle params = new Bundle();
            params.putInt("image_pos", position);
            instance.analytics.logEvent(event, params);
        }
    }

    public static void logAdmobBannerClicked() {
        logEvent("admob_banner_clicked");
    }

    public static void logAdmobBannerLoadFailed() {
        logEvent("admob_banner_load_failed");
    }

    public static void logAdmobBannerImpression() {
        logEvent("admob_banner_impr");
    }

    public static void logUnityBannerClicked() {
        logEvent("unity_banner_clicked");
    }

    public static void logUnityBannerLoadFailed() {
        logEvent("unity_banner_load_failed");
    }

    public static void logUnityBannerLoaded() {
        logEvent("unity_banner_loaded");
    }

    public static void logUnityFullAdClicked() {
        logEvent("unity_full_ad_clicked");
    }

    public static void logUnityFullAdImpression() {
        logEvent("unity_full_ad_impr");
    }

    public static void logUnityFullAdLoadFailed() {
        logEvent("unity_full_ad_load_failed");
    }

    public static void logUnityFullAdLoaded(@NotNull String string) {
        logEvent("unity_full_ad_loaded");
    }

    public static void logUnityFullAdShowFailed() {
        logEvent("unity_full_ad_show_failed");
    }
}
