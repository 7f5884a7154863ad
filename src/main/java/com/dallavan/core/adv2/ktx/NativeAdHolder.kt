/*
 * Keeps a small process-wide cache of loaded AdMob native ads, each paired with its load time.
 * preloadNativeAds stores the ad unit id and asks an AdLoader for a batch, and onAdLoaded appends
 * each loaded ad up to MAX_CACHED_ADS. obtainNativeAd picks one cached ad. When the list is empty,
 * or the picked ad is older than AD_EXPIRY_MS, it posts a one-ad reload to the main thread 500 ms
 * later, using the last stored ad unit id. Premium mode stops both loading and handing out ads.
 */
package com.dallavan.core.adv2.ktx

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdHolder {

    @JvmField
    var isPremium = false

    @JvmField
    var adUnitId: String? = null
    private val nativeAdList = ArrayList<NativeAdObject>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Drops the ad when the cache is already full. For example, with 2 ads cached and a batch of 3
     * arriving, only the first to arrive is kept.
     */
    private fun onAdLoaded(nativeAd: NativeAd) {
        synchronized(this) {
            if (nativeAdList.size < MAX_CACHED_ADS) {
                nativeAdList.add(NativeAdObject(nativeAd, System.currentTimeMillis()))
            }
        }
    }

    fun obtainNativeAd(
        context: Context?,
        isPremium: Boolean = false
    ): NativeAd? {
        synchronized(this) {
            this.isPremium = isPremium
            if (isPremium) return null

            // Pick a cached ad pseudo-randomly; an expired one is still returned but dropped and reloaded
            val index = ((System.currentTimeMillis()/100000).toInt() + (0..100).random())
            if (nativeAdList.isNotEmpty()) {
                // Example: with 3 cached ads and index 17, the slot is 17 % 3 = 2. The random
                // 0..100 term changes the pick between calls made within the same 100-second
                // window.
                val i = index % nativeAdList.size
                val nativeAdObject: NativeAdObject = nativeAdList.get(i)
                val currentTimeMillis = System.currentTimeMillis()
                val innerTime = currentTimeMillis - nativeAdObject.loadedTimeMs
                // AD_EXPIRY_MS is 15 * 60 * 1000 = 900000 ms. An ad loaded 16 minutes ago gives
                // innerTime 960000, so it is removed and the reload is scheduled.
                if (innerTime > AD_EXPIRY_MS) {
                    this.nativeAdList.removeAt(i)
                    mainHandler.postDelayed(
                        { reloadExpiredAd(context, isPremium) }, 500L
                    )
                }
                return nativeAdObject.nativeAd
            } else {
                // The posted task does nothing unless an earlier preloadNativeAds call has set
                // adUnitId. In either case this call returns null.
                mainHandler.postDelayed(
                    { preloadWhenEmpty(context, isPremium) }, 500L
                )
                return null
            }
        }
    }

    private fun reloadExpiredAd(context: Context?, isPremium: Boolean) {
        adUnitId?.let { id ->
            preloadNativeAds(context, id, isPremium, null, 1)
        }
    }

    private fun preloadWhenEmpty(context: Context?, isPremium: Boolean) {
        adUnitId?.let { id ->
            preloadNativeAds(context, id, isPremium, null, 1)
        }
    }

    fun preloadNativeAds(
        context: Context?,
        adUnitId: String,
        isPremium: Boolean = false,
        cb: AdListener? = null,
        maxNativeAd: Int = 3
    ) {
        // adUnitId and isPremium are updated before the early return, so even a skipped call
        // changes what later reloads use.
        this.adUnitId = adUnitId
        this.isPremium = isPremium

        if (isPremium || nativeAdList.size >= 3) {
            return
        }

        // A null context builds no loader, so nothing is requested. cb hears only about load
        // failures; successes go straight into the cache.
        val adLoader = context?.let {
            AdLoader.Builder(it, adUnitId)
                .forNativeAd { nativeAd ->
                    onAdLoaded(nativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        cb?.onAdFailedToLoad(error)
                    }
                })
                .build()
        }
        adLoader?.loadAds(AdRequest.Builder().build(), maxNativeAd)
    }

    /**
     * Reads under the same lock that onAdLoaded and obtainNativeAd hold while they change the
     * list.
     */
    fun getCachedCount(): Int {
        synchronized(this) {
            return nativeAdList.size
        }
    }

    companion object {
        const val MAX_CACHED_ADS = 3
        const val AD_EXPIRY_MS = 15 * 60 * 1000L

        @JvmStatic
        fun getInstance(): NativeAdHolder {
            return Holder.sharedHolder
        }
    }

    /**
     * Kotlin creates the shared holder on first access to this object, and getInstance always
     * returns that same holder.
     */
    object Holder {
        val sharedHolder = NativeAdHolder()
    }

    /**
     * Pairs an ad with the time it was loaded, in milliseconds, which obtainNativeAd compares
     * against AD_EXPIRY_MS.
     */
    data class NativeAdObject(val nativeAd: NativeAd, val loadedTimeMs: Long)
}
