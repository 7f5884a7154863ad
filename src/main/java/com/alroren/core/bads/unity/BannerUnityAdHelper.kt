/*
 * Shows one Unity banner inside a given FrameLayout and reacts to how its load turns out.
 * loadBanner destroys any earlier banner, builds a 320x50 BannerView with this helper as its
 * listener, starts the load and puts the view in the container. The listener callbacks then show
 * the container on success or hide it on failure, and they log analytics events for load, click
 * and failure. The current banner lives in one field, which each load and the loaded callback both
 * replace.
 */
package com.alroren.core.bads.unity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.alroren.core.logger.BLog
import com.alroren.core.utils.FirebaseHelper
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class BannerUnityAdHelper(private val adContainerView: FrameLayout) : BannerView.IListener {
    private var bannerView: BannerView? = null
    fun loadBanner(activity: Activity?) {
        if (activity == null) return
        // Releases the earlier banner, if there is one, before the field is overwritten.
        bannerView?.destroy()
        bannerView = BannerView(
            activity,
            "Banner_Android", UnityBannerSize(320, 50)
        )
        bannerView!!.setListener(this)
        bannerView!!.load()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        bannerView!!.layoutParams=params
        // Clearing the container first means it holds only this banner, even after repeated calls.
        adContainerView.removeAllViews()
        adContainerView.addView(bannerView)
    }

    override fun onBannerLoaded(banner: BannerView?) {
        BLog.logInfo("Unity onBannerLoaded")
        // Takes the reported banner as the current one; the container becomes visible only when
        // that banner is non-null.
        bannerView = banner
        bannerView?.isEnabled = true
        bannerView?.let {
            adContainerView.visibility = View.VISIBLE
            FirebaseHelper.logUnityBannerLoaded()
        }
    }

    override fun onBannerClick(view: BannerView?) {
        FirebaseHelper.logUnityBannerClicked()
    }

    override fun onBannerFailedToLoad(view: BannerView?, info: BannerErrorInfo?) {
        BLog.logInfo("Unity onBannerFailedToLoad")
        // A failed load hides the whole container, so no empty space is left in the layout.
        adContainerView.visibility = View.GONE
        FirebaseHelper.logUnityBannerLoadFailed()
    }

    override fun onBannerLeftApplication(view: BannerView?) {}
    override fun onBannerShown(view: BannerView?) {}
}
