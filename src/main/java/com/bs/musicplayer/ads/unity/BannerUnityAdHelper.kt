/*
 * Builds a Unity banner of the given size and places it, centered, in the supplied container,
 * replacing whatever the container held. It then shows or hides the container from the load
 * callbacks and logs analytics events. The caller runs loadBanner with an activity. The listener
 * callbacks then decide what is seen: the container becomes visible only after a successful load
 * with visibleOnLoad set, and it is hidden on failure.
 */
package com.bs.musicplayer.ads.unity

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import com.bs.musicplayer.utils.FirebaseHelper
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

/**
 * The defaults give a 320 by 50 banner. Passing visibleOnLoad as false keeps the container GONE
 * even after a successful load.
 */
class BannerUnityAdHelper(
    private val adContainerView: FrameLayout,
    private val width: Int = 320,
    private val height: Int = 50,
    private val visibleOnLoad: Boolean = true
) : BannerView.IListener {
    /**
     * Set to the new view in loadBanner, then replaced by the view passed to onBannerLoaded.
     */
    private var bannerView: BannerView? = null

    /**
     * A null activity does nothing and leaves the container unchanged. Each call builds a fresh
     * view.
     */
    fun loadBanner(activity: Activity?) {
        if (activity != null) {
            bannerView = BannerView(
                activity,
                UnityAdsInitialization.BANNER_PLACEMENT_ID,
                UnityBannerSize(width, height)
            ).also {
                // The listener is attached before load so that the load callbacks reach this
                // helper.
                it.setListener(this)
                it.load()
                // Full width with wrap-content height, plus horizontal gravity, keeps a 320-wide
                // banner centered in a wider container.
                val params = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                it.layoutParams = params
                adContainerView.run {
                    // Clearing first means repeated calls never stack several banners in the
                    // container.
                    removeAllViews()
                    addView(it)
                }
            }
        }
    }

    override fun onBannerLoaded(bannerAdView: BannerView?) {
        Log.d("tttt", "Unity onBannerLoaded")
        bannerView = bannerAdView
        if (bannerAdView != null) {
            bannerAdView.isEnabled = true
            // The container's visibility changes only here or on failure, so its starting
            // visibility holds until a callback arrives.
            adContainerView.visibility = if (visibleOnLoad) View.VISIBLE else View.GONE
            FirebaseHelper.logUnityBannerLoaded()
        }
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
        Log.d("tttt", "Unity onBannerFailedToLoad")
        // Hides the whole container, so a failed banner leaves no empty slot.
        adContainerView.visibility = View.GONE
        FirebaseHelper.logUnityBannerLoadFailed()
    }

    override fun onBannerClick(bannerAdView: BannerView?) {
        FirebaseHelper.logUnityBannerClicked()
    }

    override fun onBannerLeftApplication(bannerAdView: BannerView?) {}
    override fun onBannerShown(bannerAdView: BannerView?) {
    }
}
