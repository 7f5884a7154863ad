/*
 * Loads an adaptive AdMob banner into a caller's FrameLayout and keeps the container hidden
 * whenever there is nothing to show. showBanner picks the ad unit from the debug flag and
 * BLibInitializer, builds a new AdmobBannerAds for the requested collapsible position, and calls
 * loadBannerAd. loadBannerAd creates the AdView, sizes it from the container width and sends a
 * request, adding collapsible extras when needed. The view is attached only in onAdLoaded, through
 * inflateBannerAd. Each instance owns at most one AdView, which pause, resume and destroy act on.
 */
package com.alroren.core.bads

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alroren.core.BLibInitializer
import com.alroren.core.utils.FirebaseHelper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.util.UUID

class AdmobBannerAds(val collapsiblePositionType: CollapsiblePositionType = CollapsiblePositionType.NONE) {
    private val TAG = "AdsInformation"

    /**
     * The current banner view. It is replaced on every loadBannerAd and set to null by destroy;
     * after that, pause and resume do nothing and inflateBannerAd hides the container.
     */
    private var adView: AdView? = null
    fun destroy() {
        try {
            adView?.destroy()
            adView = null
        } catch (e: Exception) {
            Log.e(TAG, "bannerOnPause: ${e.message}")
        }
    }

    fun pause() {
        try {
            adView?.pause()
        } catch (e: Exception) {
            Log.e(TAG, "bannerOnPause: ${e.message}")
        }
    }

    fun resume() {
        try {
            adView?.resume()
        } catch (e: Exception) {
            Log.e(TAG, "bannerOnPause: ${e.message}")
        }
    }

    private fun inflateBannerAd(adsPlaceHolder: FrameLayout) {
        try {
            if (adView != null) {
                // The view may still sit in an earlier container. Android lets a view have only
                // one parent, so it is detached first; otherwise addView would throw.
                val parent = adView!!.parent as? ViewGroup
                parent?.removeView(adView)
        
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.addView(adView)
            } else {
                // With no view, the container is emptied and hidden, matching the failure paths of
                // loadBannerAd.
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.e(TAG, "inflateBannerAd: ${e.message}")
        }
    }

    /**
     * Determine the screen width (less decorations) to use for the ad width.
     * If the ad hasn't been laid out, default to the full screen width.
     */
    private fun getAdSize(activity: Activity, adsPlaceHolder: FrameLayout): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // The width in pixels is converted to dp below. For example, a 1080 px container at
        // density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
        var adWidthPixels = adsPlaceHolder.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        // The anchored adaptive size uses the current orientation, so the height is picked for
        // this width and orientation at load time.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    fun loadBannerAd(
        activity: Activity?,
        adsPlaceHolder: FrameLayout,
        admobAdaptiveIds: String,
        setBannerVisible: Boolean = false,
        cbLoaded: (() -> Unit)? = null
    ) {
        try {
            if (activity == null) return
            // Despite the name, true here means hide: the container is cleared and set to gone,
            // and no AdView is created.
            if (setBannerVisible) {
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.visibility = View.GONE
                return
            }

            // An empty unit id also hides the container instead of making a request.
            if (admobAdaptiveIds.isEmpty()) {
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.visibility = View.GONE
                return
            }

            // The container is shown before the load. It becomes GONE again only in
            // onAdFailedToLoad or in the catch block.
            adsPlaceHolder.visibility = View.VISIBLE
            // A fresh AdView replaces any previous one, which is destroyed first.
            adView?.destroy()
            adView = AdView(activity)
            adView?.adUnitId = admobAdaptiveIds

            // The size is computed now, so a container not yet laid out has width 0 and getAdSize
            // falls back to the screen width.
            adView?.setAdSize(getAdSize(activity, adsPlaceHolder))
            
            val request = when (collapsiblePositionType)
            {
                CollapsiblePositionType.NONE -> {
                     AdRequest.Builder().build()
                }
                // Collapsible requests add AdMob network extras naming the anchored edge, plus a
                // fresh random request id for each load.
                CollapsiblePositionType.BOTTOM -> {
                    AdRequest.Builder().addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        Bundle().apply {
                            putString("collapsible", "bottom")
                            putString(
                                "collapsible_request_id",
                                UUID.randomUUID().toString()
                            )
                        }
                    ).build()
                }
                CollapsiblePositionType.TOP ->
                {
                    AdRequest.Builder().addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        Bundle().apply {
                            putString("collapsible", "top")
                            putString(
                                "collapsible_request_id",
                                UUID.randomUUID().toString()
                            )
                        }
                    ).build()
                }
            }
            adView?.loadAd(request)

            adView?.adListener = object : AdListener() {
                override fun onAdClicked() {
                    Log.d(TAG, "admob banner onAdClicked")
                    super.onAdClicked()
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.d(TAG, "admob banner onAdClosed")
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.e(TAG, "admob banner onAdFailedToLoad")
                    // On failure only the visibility changes. The AdView is kept and cbLoaded is
                    // never called.
                    adsPlaceHolder.visibility = View.GONE
                }

                override fun onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    Log.d(TAG, "admob banner onAdImpression")
                    super.onAdImpression()
                }

                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.d(TAG, "admob banner onAdLoaded")
                    // The view is attached only at this point, so the container stays empty until
                    // a banner has loaded. cbLoaded runs after the view is attached.
                    inflateBannerAd(adsPlaceHolder)
                    cbLoaded?.invoke()
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.d(TAG, "admob banner onAdOpened")
                    super.onAdOpened()
                }

                override fun onAdSwipeGestureClicked() {
                    Log.d(TAG, "admob banner onAdSwipeGestureClicked")
                    super.onAdSwipeGestureClicked()
                }
            }

        } catch (e: Exception) {
            // Any exception during setup leaves the container empty and hidden.
            adsPlaceHolder.removeAllViews()
            adsPlaceHolder.visibility = View.GONE
            Log.e(TAG, e.message.toString())
        }
    }

    companion object {
        @JvmStatic
        fun showBanner(
            activity: Activity,
            adsPlaceHolder: FrameLayout,
            useThisAdId: Boolean = true,
            setBannerVisible: Boolean = false,
            collapsiblePositionType: CollapsiblePositionType = CollapsiblePositionType.NONE,
            cbLoaded: (() -> Unit)? = null
        ) {
            // With debug enabled, each useThisAdId value gets its own fixed unit. Otherwise both
            // branches read bannerAdUnit as a string resource.
            var adUnit = ""
            if (useThisAdId) {
                if(BLibInitializer.isDebugEnabled()) {
                    adUnit = "ca-app-pub-3940256099942544/2014213617"
                }
                else {
                    val bLibInitializer = BLibInitializer.getInstance()
                    // A resource id of 0 means no unit is configured. An event is logged and the
                    // text none is passed on as the unit id.
                    adUnit = if (bLibInitializer.bannerAdUnit != 0) {
                        activity.getString(bLibInitializer.bannerAdUnit)
                    } else {
                        FirebaseHelper.logEvent("none_unit_banner_ads")
                        "none"
                    }
                }
            } else {
                if(BLibInitializer.isDebugEnabled()) {
                    adUnit = "ca-app-pub-3940256099942544/6300978111"
                }
                else {
                    val bLibInitializer = BLibInitializer.getInstance()
                    adUnit = if (bLibInitializer.bannerAdUnit != 0) {
                        activity.getString(bLibInitializer.bannerAdUnit)
                    } else {
                        FirebaseHelper.logEvent("none_unit_banner_ads")
                        "none"
                    }
                }
            }

            // A new instance is built on every call, so the AdView it creates belongs to that
            // instance alone.
            val adsBanner = AdmobBannerAds(collapsiblePositionType)
            adsBanner.loadBannerAd(activity, adsPlaceHolder, adUnit, setBannerVisible, cbLoaded)
        }
    }
}
