/*
 * Keeps a process-wide pool of loaded native ads, each stamped with the time it arrived, and hands
 * them out at random. loadAd requests one or more ads through AdLoader, and each delivered ad is
 * appended by addLoadedAd. takeAd picks a random entry; when the pool is empty, or the picked
 * entry is older than EXPIRY_MILLIS, it posts a one-ad reload to the main thread half a second
 * later. The list is guarded by synchronizing on the list itself, and callers reach the single
 * instance only through the companion functions.
 */
package com.alroren.core.bads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alroren.core.BLibInitializer
import com.alroren.core.utils.FirebaseHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.JvmStatic
import kotlin.random.Random

class NativeAdHolder {

    /**
     * Seeded with the construction time, so the pick order differs between process starts.
     */
    private val random = Random(System.currentTimeMillis())
    private val handler = Handler(Looper.getMainLooper())

    private fun loadMoreAfterExpiry(context: Context) {
        loadAd(context, 1)
        FirebaseHelper.logEvent("load_more_native_ad")
    }

    private fun loadMoreAfterEmpty(context: Context) {
        loadAd(context, 1)
        FirebaseHelper.logEvent("load_more_native_ad")
    }

    /**
     * Each pair holds the ad and the wall-clock millis at which it was added; the list is also the
     * lock object used by addLoadedAd and takeAd.
     */
    private val ads = ArrayList<Pair<NativeAd, Long>>()

    private fun addLoadedAd(ad: NativeAd?) {
        synchronized(ads) {
            if (ad != null) {
                ads.add(Pair(ad, System.currentTimeMillis()))
            }
        }
    }

    /**
     * Returns null when the pool is empty or when any exception is thrown inside the lock. A
     * picked ad that is still fresh stays in the list, so later calls can return it again.
     */
    private fun takeAd(context: Context): NativeAd? {
        synchronized(ads) {
            try {
                if (ads.isEmpty()) {
                    // try to load an ad for later use
                    handler.postDelayed({
                        loadMoreAfterEmpty(context)
                    }, 500)
                    return null
                }
                // nextInt(0, size) yields an index from 0 to size-1, for example 0..2 when three
                // ads are pooled.
                val next = random.nextInt(0, ads.size)
                val newTime = System.currentTimeMillis()
                val nativeAd = ads[next].first
                // Example: an ad added at t=0 is removed when it is picked at any time after
                // t=120000 ms.
                if (newTime - ads[next].second > EXPIRY_MILLIS) {
                    // remove the ad from list
                    ads.removeAt(next)

                    handler.postDelayed({
                        loadMoreAfterExpiry(context)
                    }, 500)
                }
                return nativeAd
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * The ads parameter is a request count and shadows the field. Counts above 1 go through
     * loadAds, and any other count loads a single ad.
     */
    fun loadAd(context: Context?, ads: Int = DEFAULT_LOAD_COUNT) {
        if (context == null) return

        // Debug builds use a fixed unit id. Otherwise the unit id comes from BLibInitializer's
        // string resource; a zero resource id logs an event and falls back to the literal "none".
        val adUnitId = if (BLibInitializer.isDebugEnabled()) {
            "ca-app-pub-3940256099942544/2247696110"
        } else {
            if (BLibInitializer.getInstance().nativeAdUnit != -0)
                context.getString(BLibInitializer.getInstance().nativeAdUnit)
            else {
                FirebaseHelper.logEvent("none_unit_native_ads")
                "none"
            }
        }

        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                addLoadedAd(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            })
            .build()

        if (ads > 1) {
            // Load several ads
            adLoader.loadAds(
                AdManagerAdRequest.Builder().build(), ads
            )
        } else {
            // Load a single ad
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }
        FirebaseHelper.logEvent("load_native_ad")
    }


    companion object {
        const val DEFAULT_LOAD_COUNT = 1
        /**
         * 1000 * 60 * 2 = 120000 ms.
         */
        const val EXPIRY_MILLIS = 1000 * 60 * 2 // nativads expire in two minutes

        @JvmStatic
        private fun getInstance(): NativeAdHolder {
            return Holder.instance
        }

        @JvmStatic
        fun preloadAd(context: Context?) {
            getInstance().loadAd(context)
        }

        @JvmStatic
        fun isEmpty3(): Boolean {
            return getInstance().ads.isEmpty()
        }

        @JvmStatic
        fun getNextAd(context: Context): NativeAd? {
            return getInstance().takeAd(context)
        }
    }

    /**
     * The instance is created on first access to Holder, and every companion function shares it.
     */
    private object Holder {
        val instance = NativeAdHolder()
    }
}
