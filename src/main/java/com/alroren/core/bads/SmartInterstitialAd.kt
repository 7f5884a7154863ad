/*
 * Decides whether to show a full-screen interstitial, and from which network, gating each attempt
 * on the time since the last shown ad. preload requests one ad-manager interstitial after 100 ms
 * and starts Unity loads for every placement not yet loaded. Loaded Unity placement ids are
 * recorded in loadedUnityAds, and the single ad-manager ad is kept in admobAd. showAd checks the
 * cooldown, then tries a higher-priority Unity placement, then the ad-manager ad, then the
 * reserved "Interstitial_Android" placement. Each consumed ad triggers a reload in its close or
 * failure callback, and completed shows update lastShownTime, which the cooldown checks and the
 * companion setters share.
 */
package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alroren.core.BLibInitializer
import com.alroren.core.logger.BLog
import com.alroren.core.utils.FirebaseHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import java.util.HashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

class SmartInterstitialAd {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Millis of the last completed show. The initial 0 lets the first cooldown check pass for any
     * interval shorter than the current epoch millis.
     */
    private val lastShownTime = AtomicLong(0)
    /**
     * Holds at most one ready ad. It is set by the load callback and cleared after the ad is
     * dismissed or fails to show.
     */
    private var admobAd: AdManagerInterstitialAd? = null

    /**
     * Used as a set of loaded placement ids, with key and value equal; guarded by synchronizing on
     * the map itself.
     */
    private val loadedUnityAds = HashMap<String, String>()

    /**
     * Chooses the unit id the same way as NativeAdHolder.loadAd, but with the interstitial
     * resource and the "none-admob-id" fallback. A failed load leaves admobAd unchanged.
     */
    private fun loadAdmobAd(context: Context?) {
        if (context == null) return
        val adAdMobId = if (BLibInitializer.isDebugEnabled())
            "ca-app-pub-3940256099942544/1033173712"
        else {
            if (BLibInitializer.getInstance().interstitialAdUnit != -0)
                context.getString(BLibInitializer.getInstance().interstitialAdUnit)
            else {
                FirebaseHelper.logEvent("none_unit_full_ads")
                "none-admob-id"
            }
        }
        AdManagerInterstitialAd.load(
            context,
            adAdMobId,
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    admobAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            })
    }

    /**
     * A placement id is added to loadedUnityAds only on a successful load with a non-null id.
     * Failures are only logged, so the next loadUnityPlacements call requests them again.
     */
    private fun loadUnityAd(id: String) {
        BLog.logDebugTagged("tttt", "going to load unity ad with id = $id")
        return UnityAds.load(id, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                BLog.logDebugTagged("tttt", "onUnityAdsAdLoaded = $placementId")
                if (placementId != null) {
                    synchronized(loadedUnityAds) {
                        loadedUnityAds[placementId] = placementId
                    }
                }
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?,
                error: UnityAds.UnityAdsLoadError?,
                message: String?
            ) {
                BLog.logDebugTagged("tttt", "onUnityAdsFailedToLoad = $placementId")
            }

        })
    }

    /**
     * Returns true when the call is handled: either skipped, because isAdCommingSoon is set or
     * there is no activity, which closes the listener at once, or a show was started. Returns
     * false only for a null id, after requesting reloads, so showAd moves on to the next source.
     */
    private fun showUnityAdWithId(
        activity: Activity?,
        id: String?,
        listener: AdListener?,
        isAdCommingSoon: Boolean
    ): Boolean {
        if (isAdCommingSoon || activity == null) {
            listener?.onAdClosed()
            return true
        }
        // A null id means pollUnityAdId found no loaded placement.
        if (id == null) {
            loadUnityPlacements()
            return false
        }

        val params = Bundle()
        params.putString("placement_id", id)
        FirebaseHelper.logEventWithParams("showing_unity_inter_ad", params)

        UnityAds.show(activity, id, UnityAdsShowOptions(), object : IUnityAdsShowListener {
            override fun onUnityAdsShowClick(placementId: String?) {
                val parms = Bundle()
                parms.putString("from", source)
                FirebaseHelper.logEventWithParams("ad_clicked_interstitial", parms)
            }

            override fun onUnityAdsShowComplete(
                placementId: String?,
                state: UnityAds.UnityAdsShowCompletionState?
            ) {
                // Only a completed show updates lastShownTime; a show failure closes the listener
                // without starting the cooldown.
                lastShownTime.set(System.currentTimeMillis())
                listener?.onAdClosed()
                loadUnityPlacements()
            }

            override fun onUnityAdsShowFailure(
                placementId: String?,
                error: UnityAds.UnityAdsShowError?,
                message: String?
            ) {
                listener?.onAdClosed()
                loadUnityPlacements()
            }

            override fun onUnityAdsShowStart(placementId: String?) {
                if (placementId != null) {
                    val params1 = Bundle()
                    params1.putString("placement_id", placementId)
                    FirebaseHelper.logEventWithParams("unity_inter_ad_impr", params1)

                    // 0.0008 is the estimate for any placement not listed below, including
                    // "Interstitial_Android".
                    var revenue = 0.0008
                    when (placementId) {
                        "HigheCPM_Interstitial_Unity_Low" -> revenue = 0.002
                        "HigheCPM_Interstitial_Unity_Med" -> revenue = 0.01
                        "HigheCPM_Interstitial_Unity_High" -> revenue = 0.020
                    }

                    // Send estimated revenue to Firebase
                    FirebaseHelper.logAdImpression("Unity", "Interstitial", placementId, revenue)
                }
            }
        })

        return true
    }

    private fun isCooldownOver(): Boolean {
        val newTime = System.currentTimeMillis()
        return newTime - lastShownTime.get() >= BLibInitializer.getInstance().interAdIntervalTime
    }

    /**
     * The order sets the priority used by pollUnityAdId: High, then Med, then Low. The last entry
     * is skipped there and shown only by the fallback step in showAd.
     */
    private val unityPlacements = listOf(
        "HigheCPM_Interstitial_Unity_High",
        "HigheCPM_Interstitial_Unity_Med",
        "HigheCPM_Interstitial_Unity_Low",
        "Interstitial_Android"
    )

    /**
     * Requests only placements not yet marked loaded, so a ready placement is not reloaded. A
     * placement whose load is still in flight is requested again, because it is marked only on
     * success.
     */
    private fun loadUnityPlacements() {
        for (p in unityPlacements) {
            synchronized(loadedUnityAds) {
                if (!loadedUnityAds.containsKey(p)) loadUnityAd(p)
            }
        }
    }

    /**
     * Removing the id consumes the placement, so the next show needs a fresh load. For example,
     * with Med and Low loaded, Med is returned and Low stays.
     */
    private fun pollUnityAdId(): String? {
        for (p in unityPlacements) {
            if (p == "Interstitial_Android") continue // reserved for the last-chance attempt in showAd

            synchronized(loadedUnityAds) {
                if (loadedUnityAds.containsKey(p)) {
                    return loadedUnityAds.remove(p)
                }
            }
        }
        return null
    }

    /**
     * The ad-manager load is posted to the main thread after 100 ms, while the Unity loads start
     * at once on the calling thread.
     */
    fun preload(context: Context?) {
        handler.postDelayed({
            loadAdmobAd(context)
        }, 100)
        loadUnityPlacements()
    }

    private fun isUnityCooldownOver(): Boolean {
        val newTime = System.currentTimeMillis()

        return newTime - lastShownTime.get() >= (BLibInitializer.getInstance().extraTimeToShowAd + BLibInitializer.getInstance().interAdIntervalTime)
    }

    private fun showUnityAd(
        activity: Activity?,
        listener: AdListener? = null,
        isAdCommingSoon: Boolean = false
    ): Boolean {
        return showUnityAdWithId(
            activity,
            pollUnityAdId(),
            listener,
            isAdCommingSoon
        )
    }

    /**
     * Follows the same return contract as showUnityAdWithId: false only when no ad-manager ad is
     * ready, after starting a load.
     */
    private fun showAdmobAd(
        activity: Activity?,
        listener: AdListener? = null,
        isAdCommingSoon: Boolean = false
    ): Boolean {
        if (isAdCommingSoon || activity == null) {
            listener?.onAdClosed()
            return true
        }
        if (admobAd == null) {
            loadAdmobAd(activity)
            return false
        }

        // Set before show so every outcome is caught. Both dismissal and show failure clear
        // admobAd and start a new load, but only dismissal restarts the cooldown.
        admobAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                lastShownTime.set(System.currentTimeMillis())
                admobAd = null
                listener?.onAdClosed()
                loadAdmobAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                admobAd = null
                listener?.onAdClosed()
                loadAdmobAd(activity)
            }

            override fun onAdClicked() {
                val params = Bundle()
                params.putString("from", source)
                FirebaseHelper.logEventWithParams("ad_clicked_interstitial", params)
            }

        }
        admobAd?.show(activity)
        return true
    }

    /**
     * Returns true when an ad was started or the call was skipped by a cooldown, the test flag or
     * a missing activity. Returns false only when every source had nothing ready; in that case the
     * listener is closed at the end.
     */
    fun showAd(
        activity: Activity?,
        listener: AdListener? = null,
        isTest: Boolean = false,
        checkIntervalTime: Boolean = false
    ): Boolean {
        val newTime = System.currentTimeMillis()
        // checkIntervalTime picks the interval: false uses interAdIntervalTime and true uses
        // forceAdIntervalTime. Example: with interAdIntervalTime 30000 and the last show 10000 ms
        // ago, showNextAd closes the listener and returns true without showing.
        if (newTime - lastShownTime.get() < BLibInitializer.getInstance().interAdIntervalTime && !checkIntervalTime) {
            listener?.onAdClosed()
            return true
        }
        if (newTime - lastShownTime.get() < BLibInitializer.getInstance().forceAdIntervalTime && checkIntervalTime) {
            listener?.onAdClosed()
            return true
        }

        // isTest is passed as isAdCommingSoon, so when it is true the Unity step closes the
        // listener and reports success before any ad is shown.
        var showedAd = false

        // try to show unity ad
        showedAd = showUnityAd(activity, listener, isTest)
        BLog.logDebugTagged("tttt", "showUnityAd $showedAd")

        if (!showedAd) {
            // try to show admob ad
            showedAd = showAdmobAd(activity, listener, isTest)
            BLog.logDebugTagged("tttt", "showAdmobAd $showedAd")
        }

        if (!showedAd) {
            // last chance: the reserved unity placement
            synchronized(loadedUnityAds) {
                if (loadedUnityAds.containsKey("Interstitial_Android")) {
                    showedAd = showUnityAdWithId(
                        activity,
                        loadedUnityAds.remove("Interstitial_Android"),
                        listener,
                        isTest
                    )
                    BLog.logDebugTagged("tttt", "showUnityAd with last chance $showedAd")
                }
            }
        }

        // Closes the caller's listener when no source showed anything.
        if (!showedAd && listener != null) listener.onAdClosed()
        return showedAd
    }

    companion object {
        /**
         * Read when a click is logged, so the value held at click time is what gets sent as the
         * "from" parameter.
         */
        var source = "unknown"

        @JvmStatic
        fun getInstance(): SmartInterstitialAd {
            return Holder.instance
        }

        /**
         * Show full screen ad async
         * @param activity current visible activity
         * @param listener ad close listener
         * @param isAdComming you can pass true if it does not matter to show full screen ad
         * note : this function will check if time is sufficient after last shown interstitial ad
         * @return false if no ad was available to show
         */
        @JvmStatic
        fun showNextAd(
            activity: Activity?,
            listener: AdListener? = null,
            isAdComming: Boolean = false
        ): Boolean {
            // Passes false, so the interAdIntervalTime gate applies.
            return getInstance().showAd(activity, listener, isAdComming, false)
        }

        /**
         * Show full screen ad async
         * @param activity current visible activity
         * @param listener ad close listener
         * @param isAdComming you can pass true if it does not matter to show full screen ad
         * note : this function will check if time is sufficient after last shown interstitial ad
         * @return false if no ad was available to show
         */
        @JvmStatic
        fun showAd(
            activity: Activity?,
            listener: AdListener? = null,
            isAdComming: Boolean = false
        ): Boolean {
            // Passes true, so the forceAdIntervalTime gate applies instead.
            return getInstance().showAd(activity, listener, isAdComming, true)
        }

        @JvmStatic
        fun preloadAds(context: Context?) {
            getInstance().preload(context)
        }

        @JvmStatic
        fun setLastShown(lastShowMillis: Long) {
            // A future or negative value is replaced by now, which starts a full cooldown; for
            // example, setLastShown(-1) acts like markShown.
            return if (lastShowMillis > System.currentTimeMillis() || lastShowMillis < 0) {
                getInstance().lastShownTime.set(System.currentTimeMillis())
            } else {
                getInstance().lastShownTime.set(lastShowMillis)
            }
        }

        @JvmStatic
        fun markShown() {
            getInstance().lastShownTime.set(System.currentTimeMillis())
        }
    }

    private object Holder {
        val instance = SmartInterstitialAd()
    }
}
