/*
 * Sends named analytics events to Firebase Analytics through one lazily created FirebaseHelper,
 * optionally echoing each to logcat. The companion helpers all funnel into logEvent or
 * logEventWithParams, which read the instance's analytics field. init(context) on getInstance()
 * must run first; otherwise events are silently dropped while the logcat echo still happens. The
 * ad helpers only fix the event name per ad type and outcome.
 */
package com.alroren.core.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.alroren.core.BLibInitializer
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseHelper private constructor() {
    private var analytics: FirebaseAnalytics? = null
    private var context: Context? = null
    /**
     * The nested object is initialized on first access, so the single instance is created on the
     * first getInstance call.
     */
    private object Holder { val helper = FirebaseHelper() }

    companion object {

        @JvmStatic
        fun getInstance(): FirebaseHelper = Holder.helper

        @JvmStatic
        fun logEvent(eventName: String) {
            getInstance().analytics?.logEvent(eventName, null)
            if (BLibInitializer.isLogEnabled) {
                Log.d("tttt", "firebase logEvent $eventName")
            }
        }

        @JvmStatic
        fun logEventWithParams(eventName: String, param: Bundle) {
            getInstance().analytics?.logEvent(eventName, param)
            if (BLibInitializer.isLogEnabled) {
                Log.d("tttt", "firebase logEvent $eventName - $param")
            }
        }

        /** Logs a GA4 ad_impression event. */
        @JvmStatic
        fun logAdImpression(adSource: String, adFmt: String, adUnitId: String, value: Double) {
            // ad_platform is fixed to Unity and currency to USD for every call, so value is taken
            // to be in USD: logAdImpression("src", "banner", "unit1", 0.0025) sends value 0.0025
            // USD.
            val bundle = Bundle()
            bundle.putString("ad_platform", "Unity")
            bundle.putString("ad_source", adSource)
            bundle.putString("ad_format", adFmt)
            bundle.putString("ad_unit_name", adUnitId)
            bundle.putDouble("value", value)
            bundle.putString("currency", "USD")
            logEventWithParams("ad_impression", bundle)
        }

        @JvmStatic
        fun logSplashScreen() {
            logEvent(EventName.screenSplashEvent)
        }

        // Admob banner
        fun logAdmobBannerClicked() = logEvent("admob_banner_clicked")
        fun logAdmobBannerImpression() = logEvent("admob_banner_impr")
        fun logAdmobBannerLoadFailed() = logEvent("admob_banner_load_failed")

        // Unity banner
        fun logUnityBannerLoaded() = logEvent("unity_banner_loaded")
        fun logUnityBannerClicked() = logEvent("unity_banner_clicked")
        fun logUnityBannerLoadFailed() = logEvent("unity_banner_load_failed")

        // Unity full ad
        fun logUnityFullAdLoaded(placementId: String) = logEvent("unity_full_ad_loaded")
        fun logUnityFullAdImpression() = logEvent("unity_full_ad_impr")
        fun logUnityFullAdClicked() = logEvent("unity_full_ad_clicked")
        fun logUnityFullAdLoadFailed() = logEvent("unity_full_ad_load_failed")
        fun logUnityFullAdShowFailed() = logEvent("unity_full_ad_show_failed")
    }

    /**
     * Keeps the context and fetches the Analytics instance; calling it again replaces both.
     */
    fun init(context: Context) {
        this.context = context
        analytics = FirebaseAnalytics.getInstance(context)
    }

    object EventName {
        val screenSplashEvent = "screen_splash"
    }
}
