/*
 * Creates one AdMob banner view inside a container and loads it at most once. The constructor adds
 * the view unless the helper is disabled, and it always hides the container. The container is
 * shown only when an ad loads, and it is hidden again on failure. loadBanner defers the request
 * until the container's next layout pass, so loadAd can size an anchored banner from the measured
 * width. The requested flag stops repeated calls from sending more than one request. Impressions,
 * clicks and load failures are reported through FirebaseHelper.
 */
package com.bs.musicplayer.ads

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.bs.musicplayer.R
import com.bs.musicplayer.utils.FirebaseHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdHelper(
    private val activity: Activity,
    private val container: FrameLayout?,
    private val disabled: Boolean = false
) {
    enum class Type {
        Anchored,
        Inline
    }

    /**
     * Set only in init when not disabled; loadBanner returns early when disabled, so loadAd never
     * reads it uninitialized.
     */
    private lateinit var adView: AdView
    private var requested = false

    init {
        if (!disabled) {
            adView = AdView(activity.applicationContext)

            adView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            container?.run {
                addView(adView)
            }

        }
        // Hidden even when disabled, so a disabled helper leaves an empty container that takes no
        // layout space.
        container?.visibility = View.GONE
    }

    fun loadBanner(
        type: Type = Type.Anchored,
        listener: AdListener? = null
    ) {
        if (disabled) return

        val adUnitId = activity.getString(R.string.banner_admob_id)
        // Waiting for layout lets computeAdSize read the measured container width. The listener
        // removes itself after the first layout pass.
        container?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                container?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                loadAd(adUnitId, type, listener)
            }
        })

    }

    private fun loadAd(
        adUnitId: String,
        type: Type,
        listener: AdListener?
    ) {
        // This flag limits each helper to one ad request.
        if (requested) return
        requested = true

        adView.adUnitId = adUnitId
        // Anchored banners adapt to the measured width; any other type gets an inline adaptive
        // size for a fixed width of 320 dp.
        when (type) {
            Type.Anchored -> {
                adView.adSize = computeAdSize()
            }
            else -> adView.adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity.applicationContext, 320)

        }

        val adRequest = AdRequest.Builder()
            .build()

        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                container?.visibility = View.GONE
                // The caller's listener hears only about failures; the other events are handled
                // here.
                listener?.onAdFailedToLoad(error)

                FirebaseHelper.logAdmobBannerLoadFailed()
            }

            override fun onAdImpression() {
                FirebaseHelper.logAdmobBannerImpression()
            }

            override fun onAdLoaded() {
                container?.visibility = View.VISIBLE

            }

            override fun onAdClicked() {
                FirebaseHelper.logAdmobBannerClicked()
            }

            override fun onAdClosed() {
            }
        }
        adView.loadAd(adRequest)

    }

    /**
     * Determine the adaptive ad size from the ad container view.
     */
    private fun computeAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val display: Rect
        // From API 30 the current window bounds are used; older versions read the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = activity.windowManager.currentWindowMetrics.bounds
        } else {
            val size = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(size)
            display = Rect(0, 0, size.widthPixels, size.heightPixels)
        }

        var width = (container?.width ?: 0).toFloat()
        if (width == 0f) {
            width = display.width().toFloat()
        }
        // Converts pixels to dp and truncates: for example, 1080 px at density 2.75 gives 392 dp.
        val adWidth =
            (width / activity.applicationContext.resources.displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.applicationContext, adWidth)
    }


}
