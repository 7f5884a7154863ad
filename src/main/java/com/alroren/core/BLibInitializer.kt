/*
 * Holds process-wide ad settings on one shared instance and starts the analytics and ad SDKs.
 * initCore must run first. It initializes preferences and stores the debug and Unity settings on
 * the shared instance. It then runs the stored-consent step and starts Firebase, AppLovin and
 * UniversalAdFactory. Last, it logs an init event whose admob fields are read from the ad unit
 * fields, so those should be assigned before the call. fetchRemoteConfig and requestConsent pass
 * their arguments on to helpers, and logConfig writes the current settings to the log.
 */
package com.alroren.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.alroren.core.logger.BLog
import com.alroren.core.ump.UMP
import com.alroren.core.utils.BPrefs
import com.alroren.core.utils.FirebaseHelper
import com.alroren.core.utils.RemoteConfigHelper
import com.alroren.core.utils.StringUtils
import com.alroren.core.utils.UMPController
import com.google.android.gms.ads.initialization.InitializationStatus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * BLib core object - init library and load remote config
 */
public class BLibInitializer {

    /**
     * Set to true near the end of initCore. AtomicBoolean lets it be written and read from
     * different threads without a lock.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * Holds the isDebug argument of initCore. isDebugEnabled and isLogEnabled read it, so both
     * report false until initCore has run.
     */
    private val isDebug: AtomicBoolean = AtomicBoolean(false)

    /**
     * Admob Interstitial ad unit
     */
    @JvmField
    var interstitialAdUnit: Int = 0

    /**
     * Admob Banner ad unit
     */
    @JvmField
    var bannerAdUnit: Int = 0

    /**
     * Admob Native ad unit
     */
    @JvmField
    var nativeAdUnit: Int = 0

    /**
     * Admob Rewarded ad unit
     */
    var rewardedAdUnit: Int = 0

    /**
     * Admob App Open ad unit
     */
    @JvmField
    var appOpenAdUnit: Int = 0

    /**
     * Unity Test mode
     */
    private var unityTestMode: Boolean = false

    /**
     * Specify time between inter ad shows in milliseconds.
     */
    @JvmField
    var interAdIntervalTime: Long = 20000L


    /**
     * Specify frequency of ads displayed in milliseconds.
     */
    @JvmField
    var forceAdIntervalTime: Long = 20000L


    /**
     * Specify extra time between two ads in milliseconds.
     */
    @JvmField
    var extraTimeToShowAd: Long = 20000L


    /**
     * Specify banner is collapsible or not.
     */
    @JvmField
    var useCollapsibleBanner: Boolean = true

    /**
     * Unity game id
     */
    private var unityGameId: String = "-"

    /**
     * Kotlin creates this object's instance on first access to Holder, so the single
     * BLibInitializer is built the first time getInstance is called. Every companion method reads
     * and writes through that one instance.
     */
    object Holder {
        val instance = BLibInitializer()
    }

    companion object {
        @JvmStatic
        fun getInstance(): BLibInitializer {
            return Holder.instance
        }

        @JvmStatic
        fun initAppLovin(context: Context, appLovinSdkKey: String) {
            // Builds default settings from the context and starts the AppLovin SDK with the given
            // key. The Firebase event is logged from the completion callback, so it fires when the
            // SDK reports initialization, not when this method returns.
            val settings = AppLovinSdkSettings(context)
            AppLovinSdk
                .getInstance(appLovinSdkKey, settings, context)
                .initializeSdk { FirebaseHelper.logEvent("applovin_sdk_init_done") }
        }

        @JvmStatic
        fun initCore(
            context: Context,
            isDebug: Boolean,
            unityGameId: String,
            unityGameTestMode: Boolean,
            onInitDone: (InitializationStatus) -> Unit,
            appLovinSdkKey: String = LibConst.encodedKeyOne
        ) {
            // Preferences are initialized before anything else in this method. The stored-consent
            // step runs before Firebase and any ad SDK is started.
            BPrefs.init(context)
            // Settings go onto the shared instance before the SDKs start, so isDebugEnabled and
            // logConfig already see them. appLovinSdkKey defaults to LibConst.encodedKeyOne when
            // the caller omits it.
            getInstance().apply {
                this.isDebug.set(isDebug)
                this.unityGameId = unityGameId
                this.unityTestMode = unityGameTestMode
            }

            UMP.applyStoredConsent(context)
            FirebaseHelper.getInstance().init(context)

            initAppLovin(context, appLovinSdkKey)

            // onInitDone is passed through unchanged; this method itself never calls it.
            UniversalAdFactory.initialize(context, unityGameId, unityGameTestMode, onInitDone)

            // Set once the start calls have returned, which can be before the AppLovin completion
            // callback has run.
            getInstance().initialized.set(true)
            val initCompleteMsg =
                "Init BLib Core Done, isDebug = $isDebug, unity game id = ${unityGameId}, unity test mode = $unityGameTestMode"
            BLog.logError(initCompleteMsg)

            // Builds the parameters of the blib_init_done event with every value stored as a
            // string. Each admob field is the Int ad unit passed through StringUtils.getString2
            // with the context, so units never assigned are passed as 0.
            Bundle().apply {
                putString("is_debug", isDebug.toString())
                putString("unity_game_id", unityGameId.toString())
                putString("unity_test_mode", unityGameTestMode.toString())
                putString("applovin_sdk", appLovinSdkKey.toString())
                putString(
                    "admob_id_banner",
                    StringUtils.getString2(context, getInstance().bannerAdUnit)
                )
                putString(
                    "admob_id_app_open",
                    StringUtils.getString2(context, getInstance().appOpenAdUnit)
                )
                putString(
                    "admob_id_full",
                    StringUtils.getString2(context, getInstance().interstitialAdUnit)
                )
                putString(
                    "admob_id_native",
                    StringUtils.getString2(context, getInstance().nativeAdUnit)
                )
                putString(
                    "admob_id_rewarded",
                    StringUtils.getString2(context, getInstance().rewardedAdUnit)
                )
            }.let {
                FirebaseHelper.logEventWithParams("blib_init_done", it)
            }
        }

        @JvmStatic
        fun fetchRemoteConfig(activity: Activity?, fetchTimeout: Int, onFetched: () -> Unit) {
            // Passes the activity, timeout and callback on unchanged. The log line below is
            // written as soon as fetchAndActivate returns, whether or not onFetched has been
            // called by then.
            RemoteConfigHelper.fetchAndActivate(activity, fetchTimeout, onFetched)
            val initRemoteConfigMsg = "Init Remote Config Done"
            BLog.logError(initRemoteConfigMsg)
        }

        /**
         * Request UMP consent.
         * @param activity Activity
         */
        @JvmStatic
        fun requestConsent(activity: Activity?) {
            // A new UMPController is built on every call, so no controller state carries over
            // between requests. A null activity is passed on as it is.
            UMPController(activity).requestConsentInfo()
        }

        @JvmStatic
        fun isInitialized(): Boolean {
            return getInstance().isDebug.get()
        }

        @JvmStatic
        fun isDebugEnabled(): Boolean {
            // Reads the flag stored by initCore, so it is false before initCore has run.
            return getInstance().isDebug.get()
        }

        /**
         * Analytics events are echoed to logcat only in debug mode.
         */
        @JvmStatic
        val isLogEnabled: Boolean
            get() = isDebugEnabled()

        /**
         * Writes each setting on its own line through BLog.logError. Values are read from the
         * shared instance at call time, so changes made after initCore show their current state.
         */
        @JvmStatic
        fun logConfig() {

            val logMessage = "isDebug = ${getInstance().isDebug.get()}, unity game id = ${getInstance().unityGameId}, unity test mode = ${getInstance().unityTestMode}"
            BLog.logError(logMessage)

            val logAdmobInterAdUnit = "Admob Interstitial Ad Unit = ${getInstance().interstitialAdUnit}"
            BLog.logError(logAdmobInterAdUnit)

            val logAdmobBannerAdUnit = "Admob Banner Ad Unit = ${getInstance().bannerAdUnit}"
            BLog.logError(logAdmobBannerAdUnit)

            val logAdmobRewardedAdUnit = "Admob Rewarded Ad Unit = ${getInstance().rewardedAdUnit}"
            BLog.logError(logAdmobRewardedAdUnit)

            val logAdInterAdIntervalTime = "interAdIntervalTime = ${getInstance().interAdIntervalTime}"
            BLog.logError(logAdInterAdIntervalTime)

            val logForceAdIntervalTime = "forceAdIntervalTime = ${getInstance().forceAdIntervalTime}"
            BLog.logError(logForceAdIntervalTime)

            val logExtraTimeToShowAd = "extraTimeToShowAd = ${getInstance().extraTimeToShowAd}"
            BLog.logError(logExtraTimeToShowAd)

            val logUseCollapsibleBanner = "useCollapsibleBanner = ${getInstance().useCollapsibleBanner}"
            BLog.logError(logUseCollapsibleBanner)
        }
    }
}
