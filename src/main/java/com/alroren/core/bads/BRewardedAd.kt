/*
 * Loads a rewarded ad from AdMob and from several Unity Ads placements at once, then shows
 * whichever is ready. loadPlacements resets the shared round state in BaseAdManager, schedules the
 * AdMob load after retryDelayMillis, starts the Unity loads and arms the timeout. The first source
 * to load wins loadedFlag, so the caller hears about at most one load. show prefers a cached Unity
 * placement in list order, then the held AdMob ad, then the Rewarded_Android placement.
 */
package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alroren.core.BLibInitializer
import com.alroren.core.UniversalAdFactory
import com.alroren.core.utils.FirebaseHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class BRewardedAd(timeoutEnabled: Boolean = true) : BaseAdManager(BAdType.RewardedAd, timeoutEnabled) {

    /**
     * Order is priority: pollCachedPlacement returns the first cached id in this order.
     * Rewarded_Android is skipped by preloadPlacements, is loaded only after AdMob fails, and is
     * shown only when AdMob has nothing to show.
     */
    override val placements: List<String> = listOf(
        "High_eCPM",
        "Medium_eCPM",
        "Low_eCPM",
        "Rewarded_Android"
    )

    /**
     * Holds the loaded AdMob ad until it is shown. It is cleared on show, so this manager never
     * shows the same ad object twice.
     */
    private var rewardedAd: RewardedAd? = null

    fun loadPlacements(context: Context, callback: BRewardedAdLoadCallback) {
        // Reset before anything is posted, so a reused instance can win loadedFlag again and count
        // failures up to maxFailures from zero.
        loadedFlag.set(false); failureCounter.set(0)
        loadCallback = callback

        // AdMob starts after retryDelayMillis (300 ms), while the Unity loads in preloadPlacements
        // start at once.
        handler.postDelayed({ loadAdmobAd(context) }, retryDelayMillis)
        preloadPlacements()

        if (timeoutEnabled) {
            handler.postDelayed(timeoutRunnable, timeoutMillis)
        }
    }

    fun loadAdmobAd(context: Context) {
        // Debug builds use a fixed unit. Otherwise the unit comes from a string resource id, where
        // 0 means none is configured; in that case the event is logged and a placeholder id is
        // passed to the load.
        val adUnitId = if (BLibInitializer.isDebugEnabled())
            "ca-app-pub-3940256099942544/5224354917"
        else {
            if (BLibInitializer.getInstance().rewardedAdUnit != 0)
                context.getString(BLibInitializer.getInstance().rewardedAdUnit)
            else {
                FirebaseHelper.logEvent("none_unit_rewarded_ads")
                "none-admob-id"
            }
        }

        RewardedAd.load(context, adUnitId, AdManagerAdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    // Only the first source to load, AdMob or a Unity placement, gets past
                    // compareAndSet to stop the timeout and notify the caller. The ad is kept in
                    // rewardedAd even when Unity won, so show can still use it.
                    if (loadedFlag.compareAndSet(false, true)) {
                        if (timeoutEnabled) handler.removeCallbacks(timeoutRunnable)
                        (loadCallback as? BRewardedAdLoadCallback)?.onAdLoaded(
                            this@BRewardedAd, ad
                        )
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    FirebaseHelper.logEvent("AdmobRewarded_FailedToLoad")
                    // Counts toward maxFailures, then starts the Unity fallback placement that
                    // preloadPlacements skipped.
                    onLoadFailed()
                    loadPlacement("Rewarded_Android")
                }
            }
        )
    }

    /**
     * Removes and returns the first cached placement in placements order, excluding the fallback,
     * so each cached placement is handed out once. Example: with Low_eCPM and Medium_eCPM cached,
     * this returns Medium_eCPM and leaves Low_eCPM.
     */
    fun pollCachedPlacement(): String? {
        for (id in placements) {
            if (id == "Rewarded_Android") continue
            synchronized(placementCache) {
                if (placementCache.containsKey(id)) return placementCache.remove(id)
            }
        }
        return null
    }

    fun show(activity: Activity?, callback: FullScreenContentCallback): Boolean {
        if (activity == null) return false

        val placementId = pollCachedPlacement()

        // With no primary Unity placement, AdMob is tried. Only if it had no ad is the cached
        // Rewarded_Android taken; false is returned when neither exists.
        if (placementId == null) {
            val showAd = showRewardedAdmob(activity, callback)
            if (!showAd) {
                val fallbackId = synchronized(placementCache) {
                    if (placementCache.containsKey("Rewarded_Android"))
                        placementCache.remove("Rewarded_Android") else null
                }
                if (fallbackId != null) return showUnityAd(activity, fallbackId, callback)
            }
            return showAd
        }
        return showUnityAd(activity, placementId, callback)
    }

    fun showRewardedAdmob(activity: Activity, callback: FullScreenContentCallback): Boolean {
        val ad = rewardedAd ?: return false
        // Wraps the caller's callback so that dismissal also tells UniversalAdFactory, and
        // failures and impressions are logged with type Admob.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callback.onAdDismissedFullScreenContent()
                UniversalAdFactory.onFullScreenAdDismissed()
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                callback.onAdFailedToShowFullScreenContent(adError)
                FirebaseHelper.logEventWithParams("BRewarded_FailedToShow",
                    Bundle().apply { putString("type", "Admob") })
            }
            override fun onAdImpression() {
                callback.onAdImpression()
                FirebaseHelper.logEventWithParams("BRewarded_impr",
                    Bundle().apply { putString("type", "Admob") })
            }
            override fun onAdClicked() { callback.onAdClicked() }
            override fun onAdShowedFullScreenContent() { callback.onAdShowedFullScreenContent() }
        }

        // Cleared before show so a second call cannot reuse this ad. The reward listener sets the
        // shared rewardEarned flag, which preloadPlacements resets.
        rewardedAd = null
        ad.show(activity) { _: RewardItem -> rewardEarned = true }
        return true
    }

    /**
     * Runs on the main handler retryDelayMillis after the first Unity placement loads. It logs the
     * placement id and passes it to the load callback.
     */
    override fun onPlacementLoaded(placementId: String) {
        FirebaseHelper.logEventWithParams("UnityRewardedAdLoaded",
            Bundle().apply { putString("placement_id", placementId) })
        (loadCallback as? BRewardedAdLoadCallback)?.onAdFailed(this, placementId)
    }

    companion object {
        @JvmStatic
        fun loadAd(context: Context?, callback: BRewardedAdLoadCallback) {
            // With no context nothing loads and the callback gets onLoadStart at once. Each call
            // creates a new manager, so no state is shared between calls.
            if (context == null) { callback.onLoadStart(); return }
            BRewardedAd().loadPlacements(context, callback)
        }
    }
}
