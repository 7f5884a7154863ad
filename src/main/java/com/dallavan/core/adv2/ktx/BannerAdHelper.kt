/*
 * Wraps an AdMob banner inside a FrameLayout that the caller supplies. Unless the user is premium,
 * the constructor creates the AdView and adds it to the container; in every case the container
 * starts hidden. loadAdWhenLaidOut waits for a layout pass, sizes the banner as anchored adaptive
 * or inline adaptive, and sends a single request. A successful load shows the container, a failed
 * load hides it, and each ad event is passed on to the optional listener.
 */
package com.dallavan.core.adv2.ktx

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdHelper(
    private val activity: Activity,
    private val adContainer: FrameLayout?,
    private val adUnitId: String,
    private val adListener: AdListener?,
    private val isPremium: Boolean = false
) {
    /**
     * Anchored uses getAnchoredAdSize; any other value uses an inline adaptive size 320 dp wide.
     */
    enum class Type {
        Anchored,
        Inline
    }

    /**
     * Makes loadAdInternal request only once, although the layout listener runs on every layout
     * pass.
     */
    private var isAdRequested = false
    /**
     * Assigned only when not premium; loadAdWhenLaidOut returns early for premium, so
     * loadAdInternal never reads it uninitialized.
     */
    private lateinit var adView: AdView

    init {
        if (isPremium.not()) {
            adView = AdView(activity.applicationContext)
            // Full container width, height from content, centered horizontally.
            adView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            adContainer?.addView(adView)
        }
        // The container stays hidden, including for premium users, until a load succeeds.
        adContainer?.visibility = View.GONE
    }

    fun loadAdWhenLaidOut(type: Type = Type.Anchored) {
        if(isPremium)
            return
        // Waiting for layout gives the container a measured width for the anchored size. The
        // listener is never removed, so later passes reach the isAdRequested guard. With a null
        // container no ad is loaded.
        adContainer?.viewTreeObserver?.addOnGlobalLayoutListener {
            loadAdInternal(type)
        }
    }

    private fun loadAdInternal(type: Type) {
        if (isAdRequested) return
        isAdRequested = true
        adView.adUnitId = adUnitId
        when(type) {
            Type.Anchored ->  adView.setAdSize(getAnchoredAdSize())
            else ->  adView.setAdSize(
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    activity.applicationContext,
                    320
                )
            )
        }
        val adRequest = AdRequest.Builder().build()
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                adListener?.onAdClicked()
            }

            override fun onAdClosed() {
                adListener?.onAdClosed()
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                // Hides the container so a failed banner leaves no empty space.
                adContainer?.visibility = View.GONE
                adListener?.onAdFailedToLoad(p0)
            }

            override fun onAdImpression() {
                adListener?.onAdImpression()
            }

            override fun onAdLoaded() {
                adContainer?.visibility = View.VISIBLE
                adListener?.onAdLoaded()
            }

            override fun onAdOpened() {
                adListener?.onAdOpened()
            }

        }
        adView.loadAd(adRequest)
    }
    fun getAnchoredAdSize(): AdSize {
        val displayMetrics: DisplayMetrics
        val bounds: Rect
        var width: Int
        var height: Int
        // API 30 and later read the window bounds directly; older versions build the bounds from
        // the default display's pixel size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = activity.windowManager.currentWindowMetrics.bounds
        } else {
            displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            height = displayMetrics.heightPixels
            width = displayMetrics.widthPixels
            bounds = Rect(0, 0, width, height)
        }
        var adWidthPixels = adContainer?.width?.toFloat() ?: 0f
        // A container not yet measured reports width 0, so the window width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds.width().toFloat()
        }
        val density = activity.applicationContext.resources.displayMetrics.density
        // Converts pixels to dp for the adaptive size; for example, 1080 px at density 2.75 gives
        // 392 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.applicationContext, adWidth)
    }
}
