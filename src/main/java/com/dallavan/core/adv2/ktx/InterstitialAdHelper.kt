/*
 * Process-wide singleton that holds at most one AdMob interstitial and enforces a minimum gap
 * between shows. loadAd stores the unit id and premium flag, then fills interstitialAd
 * asynchronously. showAd either reports closed at once (premium, inside the interval or no ad
 * loaded) or presents the cached ad. It reloads with the stored unit id after dismissal or when no
 * ad was ready. The caller's onAdClosed is the signal that its flow may continue.
 */
package com.dallavan.core.adv2.ktx

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.JvmStatic

class InterstitialAdHelper {
    /**
     * The holder object creates the instance lazily on the first getInstance call, through JVM
     * class initialization.
     */
    private object Holder {
        val INSTANCE = InterstitialAdHelper()
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 15000L
        @JvmStatic
        fun getInstance(): InterstitialAdHelper {
            return Holder.INSTANCE
        }
    }

    private var interstitialAd: InterstitialAd? = null
    private var adUnitId: String? = null
    private var lastShownTimeMillis: Long = 0L
    /**
     * Minimum gap in milliseconds between the last dismissal and the next show.
     */
    var intervalMs: Long = DEFAULT_INTERVAL_MS
    /**
     * Overwritten by every loadAd call, and read by showAd and the reloads it triggers.
     */
    var isPremium = false

    fun loadAd(
        context: Context?,
        adUnitId: String,
        isPremium: Boolean = false, callback: InterstitialAdLoadCallback? = null
    ){
        // Stored before the premium check so showAd's reloads reuse the id and showAd sees the
        // premium flag.
        this.adUnitId = adUnitId
        this.isPremium = isPremium
        if(isPremium)
            return
        val adRequest = AdRequest.Builder().build()

        // With a null context no request is made and the cached ad stays as it was.
        context?.let {
            InterstitialAd.load(it, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    callback?.onAdLoaded(ad) }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                    callback?.onAdFailedToLoad(error)
                }
            })
        }

    }

    fun showAd(
        activity: Activity?,
        cb: AdListener? = null
    ) {
        if (isPremium) {
            cb?.onAdClosed()
            return
        }
        val now = System.currentTimeMillis()
        // Example: dismissed at 100,000, now 110,000, so 10,000 < 15,000 and the show is skipped;
        // the initial 0 lets the first show pass.
        if (now - lastShownTimeMillis < intervalMs) {
            cb?.onAdClosed()
            return
        }

        val ad = interstitialAd
        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                // Stamped on dismissal, so the interval counts from when the ad closes.
                lastShownTimeMillis = System.currentTimeMillis()
                adUnitId?.let {
                    loadAd(activity?.applicationContext, it, isPremium, null)
                }
                cb?.onAdClosed()
            }

            // A show failure clears the ad but neither stamps the time nor reloads.
            override fun onAdFailedToShowFullScreenContent(e: AdError) {
                interstitialAd = null
                cb?.onAdClosed()
            }

            override fun onAdShowedFullScreenContent() {
                cb?.onAdOpened()
            }

            override fun onAdClicked() {
                cb?.onAdClicked()
            }

            override fun onAdImpression() {
                cb?.onAdImpression()
            }
        }

        if (ad != null && activity != null) {
            // The field is cleared before show so the same ad cannot be shown twice; the callback
            // above still reaches this ad.
            interstitialAd = null
            ad.show(activity)
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            // Starts a reload and then reports closed at once so the caller is not left waiting.
            adUnitId?.let {
                loadAd(activity?.applicationContext, it, isPremium, null)
            }
            cb?.onAdClosed()
        }
    }

    /**
     * Lets callers set the timestamp from which showAd's interval check is measured.
     */
    fun recordShownTime(time: Long) {
        lastShownTimeMillis = time
    }
}
