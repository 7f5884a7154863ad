/*
 * Keeps one shared Unity interstitial loaded and shows it on request, with at least ten seconds
 * between shows. A load ends in onUnityAdsAdLoaded, which sets the ready flag and stores the
 * placement id. showAd consumes that flag with a compare-and-set, so each load allows at most one
 * show. When a show completes or fails, the stored id is cleared and a new load starts. On every
 * path that does not show an ad, the caller's listener gets onAdClosed at once, so the caller can
 * always continue from that callback.
 */
package com.bs.musicplayer.ads.unity

import android.app.Activity
import com.bs.musicplayer.utils.FirebaseHelper
import com.bs.musicplayer.utils.RemoteConfigUtil
import com.dallavan.core.adv2.AdmobManager
import com.google.android.gms.ads.AdListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.UnityAdsLoadError
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import com.unity3d.ads.UnityAdsShowOptions
import java.util.concurrent.atomic.AtomicBoolean

open class InterstitialUnityAdHelper : IUnityAdsLoadListener {
    /**
     * Starting at 0 means the first show is never blocked, because the current time minus 0 far
     * exceeds 10000. The value is updated on show completion or by recordShowTime.
     */
    private var lastShownTime: Long = 0L
    /**
     * The placement id from the last successful load. It is null before the first load and again
     * after each show ends.
     */
    private var readyAdId: String? = null
    /**
     * An AtomicBoolean lets showAd check and clear readiness in one step.
     */
    private val isReady = AtomicBoolean(false)

    /** Requests a new interstitial load. */
    private fun loadAd() {
        // Cleared before the request so that no show uses the old ad while the new one is loading.
        isReady.set(false)
        UnityAds.load(
            UnityAdsInitialization.INTERSTITIAL_PLACEMENT_ID,
            this
        )
    }

    /**
     * Returns true only when the show is handed to Unity, and onAdClosed then comes later from the
     * show callbacks. The checks run in this order: remote flag, cooldown, activity, loaded id,
     * ready flag. For example, if the last show ended at 100000 and this call comes at 105000,
     * then 5000 is less than 10000, so the call is rejected.
     */
    fun showAd(activity: Activity?, listener: AdListener? = null): Boolean {
        if (!RemoteConfigUtil.hasUnityFullAd()) {
            listener?.onAdClosed()
            return false
        }
        // 10s cooldown
        if (System.currentTimeMillis() - lastShownTime < SHOW_INTERVAL_MILLIS) {
            listener?.onAdClosed()
            return false
        }
        if (activity == null) {
            listener?.onAdClosed()
            return false
        }

        val adId = readyAdId
        // Nothing is loaded yet, so a load starts here and a later call may succeed.
        if (adId == null) {
            listener?.onAdClosed()
            loadAd()
            return false
        }

        // Flipping true to false means a second call before the next load gets false.
        if (isReady.compareAndSet(true, false)) {
            UnityAds.show(
                activity,
                adId,
                UnityAdsShowOptions(),
                object : IUnityAdsShowListener {
                    override fun onUnityAdsShowFailure(
                        unityAdPlacementId: String?,
                        error: UnityAdsShowError?,
                        message: String?
                    ) {
                        FirebaseHelper.logUnityFullAdShowFailed()
                        listener?.onAdClosed()
                        // Clearing the id and reloading gives the next call a fresh ad.
                        readyAdId = null
                        loadAd()
                    }

                    override fun onUnityAdsShowStart(unityAdPlacementId: String?) {
                        FirebaseHelper.logUnityFullAdImpression()
                    }

                    override fun onUnityAdsShowClick(unityAdPlacementId: String?) {
                        FirebaseHelper.logUnityFullAdClicked()
                    }

                    override fun onUnityAdsShowComplete(
                        unityAdPlacementId: String?,
                        state: UnityAdsShowCompletionState?
                    ) {
                        // The cooldown is measured from the end of the ad, not from its start.
                        lastShownTime = System.currentTimeMillis()

                        // Asks AdMob to delay its interstitials by 10000 ms, but only when an
                        // AdMob instance exists.
                        if (AdmobManager.getInstance() != null) {
                            AdmobManager.Companion.delayInterstitial(10000L)
                        }

                        listener?.onAdClosed()

                        readyAdId = null
                        loadAd()
                    }
                }
            )
            return true
        } else {
            listener?.onAdClosed()
            return false
        }
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        isReady.set(true)
        if (placementId != null) {
            readyAdId = placementId
            FirebaseHelper.logUnityFullAdLoaded(placementId)
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String?,
        error: UnityAdsLoadError?,
        message: String?
    ) {
        // A failed load only logs, and the ready flag stays false.
        isReady.set(false)
        FirebaseHelper.logUnityFullAdLoadFailed()
    }

    /**
     * Public entry point for the first load, called once the SDK has initialized.
     */
    fun preloadAd() {
        loadAd()
    }

    /**
     * Starts the ten-second cooldown from now without showing an ad.
     */
    fun recordShowTime() {
        lastShownTime = System.currentTimeMillis()
    }

    companion object {
        private const val SHOW_INTERVAL_MILLIS = 10_000L

        @JvmStatic
        fun getInstance(): InterstitialUnityAdHelper {
            return Holder.instance
        }
    }

    /**
     * The JVM creates the holder on the first getInstance call, so all callers share one instance.
     */
    private object Holder {
        val instance = InterstitialUnityAdHelper()
    }
}
