/*
 * Loads an interstitial from an ordered list of placements plus an Ad Manager unit, and shows
 * whichever one is ready. load() creates an instance, and startLoad resets the shared state from
 * BaseAdManager, posts the Ad Manager request, preloads placements and can arm a timeout. Only the
 * first Ad Manager success after startLoad cancels the timeout and reports onAdLoaded, while a
 * failure requests the backup placement "Interstitial_Android". show() tries cached placements
 * first in list order, then the Ad Manager ad, then the backup placement. Every access to
 * placementCache in this class holds its lock.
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
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class BInterstitialAd(timeoutEnabled: Boolean = true) : BaseAdManager(BAdType.InterstitialAd, timeoutEnabled) {
    private val tag2 = "BInterstitialAd"
    /**
     * nextPlacement scans this list in order, so earlier entries win; it skips the last entry,
     * which show() uses only as a last resort.
     */
    private val placementIds: List<String> = arrayListOf(
        "HigheCPM_Interstitial_Unity_High",
        "HigheCPM_Interstitial_Unity_Med",
        "HigheCPM_Interstitial_Unity_Low",
        "Interstitial_Android" // المسار الاحتياطي
    )

    override val placements: List<String> get() = placementIds

    companion object {
        @JvmStatic
        fun load(context: Context, loadCallback: BInterstitialAdLoadCallback, timeoutEnabled: Boolean = true) {
            BInterstitialAd(timeoutEnabled).startLoad(context, loadCallback)
        }
    }

    /**
     * The flag, counter and callback are reset before anything is posted, so callbacks from this
     * load see a clean state and have a target.
     */
    private fun startLoad(context: Context, callback: BInterstitialAdLoadCallback) {
        loadedFlag.set(false)
        failureCounter.set(0)
        loadCallback = callback

        // The Ad Manager request waits retryDelayMillis on the handler, while preloadPlacements
        // runs at once.
        handler.postDelayed({ loadAd(context) }, retryDelayMillis)
        preloadPlacements()
        if (timeoutEnabled) {
            handler.postDelayed(timeoutRunnable, timeoutMillis)
        }
    }

    private var loadedAd: AdManagerInterstitialAd? = null

    override fun onPlacementLoaded(placementId: String) {
        (loadCallback as? BInterstitialAdLoadCallback)?.onAdFailed(this, placementId)
    }

    fun loadAd(context: Context?) {
        // A null context returns silently, and no callback is reported.
        if (context == null) return

        // Unit choice mirrors the app-open flow: a fixed string in debug mode, and the configured
        // resource otherwise, or "none-admob-id" with a logged event when the resource id is 0.
        val adUnit = if (BLibInitializer.isDebugEnabled()) {
            "ca-app-pub-3940256099942544/1033173712"
        } else {
            if (BLibInitializer.getInstance().interstitialAdUnit != 0) {
                context.getString(BLibInitializer.getInstance().interstitialAdUnit)
            } else {
                FirebaseHelper.logEvent("none_unit_full_ads")
                "none-admob-id"
            }
        }

        AdManagerInterstitialAd.load(
            context, adUnit, AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    // loadedAd takes every successful load, but compareAndSet lets only the first
                    // one since startLoad cancel the timeout and notify.
                    loadedAd = interstitialAd
                    if (loadedFlag.compareAndSet(false, true)) {
                        if (timeoutEnabled) {
                            handler.removeCallbacks(timeoutRunnable)
                        }
                        (loadCallback as? BInterstitialAdLoadCallback)?.onAdLoaded(this@BInterstitialAd, interstitialAd)
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onLoadFailed()
                    FirebaseHelper.logEvent("AdmobInter_FailedToLoad")
                    // After a failure the backup placement is requested so that show() can still
                    // fall back to it.
                    loadPlacement("Interstitial_Android")
                }
            })
    }

    /**
     * Returns and removes the first cached non-backup placement, so each cached entry is shown
     * only once; for example, with "HigheCPM_Interstitial_Unity_Med" and the backup cached, it
     * returns the Med entry and leaves the backup in place.
     */
    private fun nextPlacement(): String? {
        placementIds.forEach { id ->
            if (id == "Interstitial_Android") return@forEach
            synchronized(placementCache) {
                if (placementCache.containsKey(id)) return placementCache.remove(id)
            }
        }
        return null
    }

    fun show(activity: Activity?, fullScreenContentCallback: FullScreenContentCallback): Boolean {
        // A null activity is reported as error -99 and returns false without touching any cache.
        if (activity == null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                AdError(-99, "Activity = NULL", "Activity")
            )
            FirebaseHelper.logEvent("activity_is_null")
            return false
        }

        val placement = nextPlacement()
        if (placement != null) {
            return showUnityAd(activity, placement, fullScreenContentCallback)
        }

        // A failed showAdmobAd has already reported -95, so when the backup is also absent the
        // caller receives a second failure, -98.
        val successAdmob = showAdmobAd(activity, fullScreenContentCallback)
        if (!successAdmob) {
            val backupPlacement = synchronized(placementCache) {
                if (placementCache.containsKey("Interstitial_Android")) placementCache.remove("Interstitial_Android") else null
            }
            backupPlacement?.let {
                return showUnityAd(activity, it, fullScreenContentCallback)
            }
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                AdError(-98, "Nothing to show", "Nothing")
            )
        }
        return successAdmob
    }

    private fun showAdmobAd(activity: Activity, callback: FullScreenContentCallback): Boolean {
        loadedAd ?: run {
            callback.onAdFailedToShowFullScreenContent(
                AdError(-95, "adManagerInterstitialAd = NULL", "InterstitialAd")
            )
            return false
        }

        // Forwards each event to the caller; on dismissal UniversalAdFactory is notified first,
        // and show failures and impressions are also logged with type "Admob".
        loadedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                UniversalAdFactory.onInterstitialDismissed()
                callback.onAdDismissedFullScreenContent()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callback.onAdFailedToShowFullScreenContent(error)
                val bundle = Bundle()
                bundle.putString("type", "Admob")
                FirebaseHelper.logEventWithParams("BInter_FailedToShow", bundle)
            }

            override fun onAdImpression() {
                callback.onAdImpression()
                val bundle = Bundle()
                bundle.putString("type", "Admob")
                FirebaseHelper.logEventWithParams("BInter_impr", bundle)
            }

            override fun onAdClicked() { callback.onAdClicked() }
            override fun onAdShowedFullScreenContent() { callback.onAdShowedFullScreenContent() }
        }

        loadedAd?.show(activity)
        // Cleared right after show so that one ad object is used only once; true means show was
        // called, and the real outcome arrives later through the callback.
        loadedAd = null
        return true
    }

    override fun clearCache() {
        // Also drops the Ad Manager ad, on top of whatever the base class clears.
        super.clearCache()
        loadedAd = null
    }
}
