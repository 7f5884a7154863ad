/*
 * Provides shared load and show handling for full-screen ads backed by Unity Ads placements;
 * subclasses add their own ad source and priority list. In each load round, loadedFlag lets only
 * the first success report, failureCounter reports once at maxFailures failures, and a main-looper
 * timeout reports once if neither happens within timeoutMillis. Loaded placement ids go into
 * placementCache, and every access to it holds its lock. Subclasses take ids out and pass them to
 * showUnityAd, which forwards Unity show events to a FullScreenContentCallback and sets
 * rewardEarned.
 */
package com.alroren.core.bads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alroren.core.UniversalAdFactory
import com.alroren.core.utils.FirebaseHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseAdManager(
    val adType: BAdType,
    val timeoutEnabled: Boolean
) {

    // Placement ids this manager loads and shows
    abstract val placements: List<String>

    val tag: String = "BaseAdManager"

    /**
     * An 8 s timeout, a 300 ms delay used for the subclass's first load and for the loaded
     * notification, and the failure count at which onLoadFailed reports.
     */
    val timeoutMillis = 8000L
    val retryDelayMillis = 300L
    val maxFailures = 5

    /**
     * loadedFlag flips once per round, either to the first loaded ad or to the timeout.
     * failureCounter counts failed loads across all sources.
     */
    val loadedFlag = AtomicBoolean(false)
    val failureCounter = AtomicInteger(0)
    /**
     * A main-looper handler, so the timeout and the loaded notifications run on the UI thread and
     * can be cancelled with removeCallbacks.
     */
    val handler = Handler(Looper.getMainLooper())

    var loadCallback: BAdLoadCallback<*, *>? = null
    /**
     * Maps each placement id to itself, so only presence matters. It is synchronized on itself at
     * each access.
     */
    val placementCache = HashMap<String, String>()
    /**
     * Set true by either show path when a reward is granted, and reset only by preloadPlacements.
     */
    var rewardEarned = false

    // Reports the load as failed once if nothing has loaded before the timeout
    val timeoutRunnable = Runnable { triggerTimeout() }

    abstract fun onPlacementLoaded(placementId: String)

    private fun triggerTimeout() {
        // Skips when onLoadFailed has already reported. Setting failureCounter to maxFailures
        // afterwards pushes later failures past the count, so they never report. Example: the
        // counter is at 2, the timeout sets it to 5, and the next failure makes it 6. Winning
        // loadedFlag also blocks a later load notification.
        if (failureCounter.get() != maxFailures) {
            if (loadedFlag.compareAndSet(false, true)) {
                failureCounter.set(maxFailures)
                loadCallback?.onLoadStart()
            }
        }
    }

    /**
     * Starts Unity loads for each listed placement not already cached. It skips the two fallback
     * ids, which subclasses load only after their own source fails.
     */
    fun preloadPlacements() {
        rewardEarned = false
        for (placementId in placements) {
            if ("Rewarded_Android" == placementId) continue
            if ("Interstitial_Android" == placementId) continue
            synchronized(placementCache) {
                if (!placementCache.containsKey(placementId)) loadPlacement(placementId)
            }
        }
    }

    fun onLoadFailed() {
        // Reports only when the count equals maxFailures exactly, so it fires once per round: of
        // five failures, the fifth reports. The pending timeout is cancelled so the timeout does
        // not report a second time.
        val current = failureCounter.incrementAndGet()
        if (current == maxFailures) {
            if (timeoutEnabled) handler.removeCallbacks(timeoutRunnable)
            loadCallback?.onLoadStart()
        }
    }

    open fun clearCache() {
        // Drops cached placements and the callback under the same lock, so later load events reach
        // no callback.
        synchronized(placementCache) {
            placementCache.clear()
            loadCallback = null
        }
    }

    fun loadPlacement(adPlacementId: String) {
        UnityAds.load(adPlacementId, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                if (placementId == null) return
                // Cached before the flag check, so every loaded placement stays available to show
                // even when another source already won.
                synchronized(placementCache) { placementCache.put(placementId, placementId) }
                if (loadedFlag.compareAndSet(false, true)) {
                    if (timeoutEnabled) handler.removeCallbacks(timeoutRunnable)
                    // The notification is posted to the main thread after retryDelayMillis instead
                    // of being called directly from the listener.
                    handler.postDelayed({ onPlacementLoaded(placementId) }, retryDelayMillis)
                }
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?
            ) {
                Log.d(tag, "onUnityAdsFailedToLoad = $placementId")
                onLoadFailed()
                // A null placement id is still counted as a failure but is not logged. The event
                // name depends on adType.
                placementId?.let {
                    if (adType == BAdType.InterstitialAd) {
                        FirebaseHelper.logEventWithParams("UnityInter_FailedToLoad",
                            Bundle().apply { putString("placement_id", it) })
                    } else {
                        FirebaseHelper.logEventWithParams("UnityReward_FailedToLoad",
                            Bundle().apply { putString("placement_id", it) })
                    }
                }
            }
        })
    }

    /**
     * Always returns true, because the outcome of the show arrives only through the listener.
     */
    fun showUnityAd(
        activity: Activity,
        bestPlacementId: String,
        callback: FullScreenContentCallback
    ): Boolean {
        UnityAds.show(activity, bestPlacementId, UnityAdsShowOptions(), object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(
                placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?
            ) {
                // Unity show errors become one fixed AdError, code -100, so callers handle both
                // sources through the same callback.
                callback.onAdFailedToShowFullScreenContent(
                    AdError(-100, "onUnityAdsShowFailure", "onUnityAdsShowFailure")
                )
                placementId?.let {
                    val event = if (adType == BAdType.RewardedAd)
                        "BRewarded_FailedToShow" else "BInter_FailedToShow"
                    FirebaseHelper.logEventWithParams(event, Bundle().apply {
                        putString("type", "Unity")
                        putString("placement_id", it)
                    })
                }
            }

            override fun onUnityAdsShowStart(placementId: String?) {
                // Show start reports both impression and showed to the caller.
                callback.onAdImpression()
                callback.onAdShowedFullScreenContent()
                placementId?.let {
                    val event = if (adType == BAdType.RewardedAd)
                        "BRewarded_impr" else "BInter_impr"
                    FirebaseHelper.logEventWithParams(event, Bundle().apply {
                        putString("type", "Unity")
                        putString("placement_id", it)
                    })
                }
            }

            override fun onUnityAdsShowComplete(
                placementId: String?, state: UnityAds.UnityAdsShowCompletionState?
            ) {
                // Any completion state counts as dismissal. Only COMPLETED on a rewarded manager
                // grants the reward, and it is set before the callback runs, so the caller can
                // read rewardEarned in onAdDismissedFullScreenContent.
                UniversalAdFactory.onFullScreenAdDismissed()
                if (adType == BAdType.RewardedAd
                    && state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    rewardEarned = true
                }
                callback.onAdDismissedFullScreenContent()
            }

            override fun onUnityAdsShowClick(placementId: String?) {
                callback.onAdClicked()
            }
        })
        return true
    }
}
