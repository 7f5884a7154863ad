/*
 * Static entry points that route an app's ad calls to the banner, interstitial, rewarded and
 * native helpers in the bads package. initialize starts Mobile Ads and Unity, then preloads
 * interstitial and native ads for later show calls. Interstitial shows, releases and full-screen
 * dismissals all go through SmartInterstitialAd, whose markShown state is shared by the release
 * and dismissal methods. The BInterstitialAd and BRewardedAd paths load a fresh ad on each call
 * and show it from the load callback. Any failure is reported to the caller's
 * FullScreenContentCallback with a fixed -100 error.
 */
package com.alroren.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.alroren.core.bads.AdmobBannerAds
import com.alroren.core.bads.BInterstitialAd
import com.alroren.core.bads.BInterstitialAdLoadCallback
import com.alroren.core.bads.BRewardedAd
import com.alroren.core.bads.BRewardedAdLoadCallback
import com.alroren.core.bads.CollapsiblePositionType
import com.alroren.core.bads.NativeAdHolder
import com.alroren.core.bads.SmartInterstitialAd
import com.alroren.core.bads.unity.UnityAdsInitialization
import com.alroren.core.listeners.BListenerSingleton
import com.alroren.core.utils.FirebaseHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewarded.RewardedAd

class UniversalAdFactory {
    companion object {
        @JvmStatic
        fun initialize(
            context: Context?,
            unityGameID: String,
            enableLogs: Boolean,
            onInitDone: (InitializationStatus) -> Unit
        ) {
            // A null context skips only the Mobile Ads start, so onInitDone is then never invoked.
            // The Unity start and both preloads below still run and receive the null context.
            context?.let {
                MobileAds.initialize(context) { onInitDone(it) }
            }
            UnityAdsInitialization
                .instance
                .initialize(context, unityGameID, enableLogs)

            SmartInterstitialAd.preloadAds(context)

            NativeAdHolder.preloadAd(context)
        }

        @JvmStatic
        fun showBannerAd(
            activity: Activity?,
            layout: FrameLayout?,
            hideBanner: Boolean = false
        ) {
            // The collapsible setting from BLibInitializer drives two arguments. It picks BOTTOM
            // over NONE as the position, and it is also passed as useThisAdId, which selects
            // between the two debug units in AdmobBannerAds.showBanner.
            val bLibInitializer = BLibInitializer.getInstance()
            val useCollapsible = bLibInitializer.useCollapsibleBanner
            val position = if (useCollapsible) CollapsiblePositionType.BOTTOM else CollapsiblePositionType.NONE

            // Without both an activity and a container the call does nothing.
            if (activity != null && layout != null) {
                // hideBanner is passed as setBannerVisible; true makes loadBannerAd clear and hide
                // the container instead of loading.
                AdmobBannerAds.showBanner(
                    activity,
                    layout,
                    useCollapsible,
                    hideBanner,
                    position
                )
            }
        }

        @JvmStatic
        fun showInterstitial(
            activity: Activity?,
            from: String = "unknown",
            listener: AdListener? = null,
            fromSplash: Boolean = false
        ) {
            // The source is stored on SmartInterstitialAd before showNextAd runs, so the show call
            // sees the caller's tag.
            SmartInterstitialAd.source = from
            SmartInterstitialAd.showNextAd(activity, listener, fromSplash)

            // The event is logged after showNextAd returns, whether or not an ad was actually
            // displayed.
            FirebaseHelper.logEventWithParams("show_interstitial", Bundle().apply {
                putString("from", from)
            })
        }

        @JvmStatic
        fun releaseInterstitial() {
            // Applies the same markShown as a dismissal but does not notify BListenerSingleton.
            SmartInterstitialAd.markShown()
        }

        /**
         * Called when any full-screen ad (rewarded, or a Unity placement) is dismissed: the
         * interstitial cooldown restarts from now and the registered activities are told.
         */
        @JvmStatic
        fun onFullScreenAdDismissed() {
            SmartInterstitialAd.markShown()
            BListenerSingleton.notifyAdDismissed()
        }

        @JvmStatic
        fun onInterstitialDismissed() {
            // Interstitial dismissals share the full-screen path, so they restart the cooldown and
            // notify listeners the same way.
            onFullScreenAdDismissed()
        }

        @JvmStatic
        fun forceShowInterstitial(
            activity: Activity?,
            from: String = "unknown"
        ) {
            SmartInterstitialAd.source = from
            // Unlike showInterstitial, this calls showAd directly with no listener or splash flag,
            // and it logs under its own event name.
            SmartInterstitialAd.showAd(activity)

            FirebaseHelper.logEventWithParams("force_show_interstitial", Bundle().apply {
                putString("from", from)
            })
        }

        @JvmStatic
        fun showBInterstitialAd(
            activity: Activity?,
            fullScreenContentCallback: FullScreenContentCallback,
            cbDismissDialog: () -> Unit,
            cbAdsShowing: () -> Unit
        ) {
            // Each call loads a new ad rather than reusing a cached one, and the ad is shown as
            // soon as either loaded callback fires.
            activity?.let { safeActivity ->
                BInterstitialAd.load(
                    safeActivity,
                    object : BInterstitialAdLoadCallback {
                        override fun onAdLoaded(
                            bInterstitialAd: BInterstitialAd,
                            adManagerInterstitialAd: AdManagerInterstitialAd
                        ) {
                            // The show is started before the dialog is dismissed, and cbAdsShowing
                            // runs last. Both loaded callbacks follow this same order.
                            bInterstitialAd.show(safeActivity, fullScreenContentCallback)
                            cbDismissDialog()
                            cbAdsShowing()
                        }

                        override fun onAdLoadedWithPlacement(
                            bInterstitialAd: BInterstitialAd,
                            placementId: String
                        ) {
                            bInterstitialAd.show(safeActivity, fullScreenContentCallback)
                            cbDismissDialog()
                            cbAdsShowing()
                        }

                        override fun onAdLoadFailed() {
                            // A load failure is reported through onAdFailedToShowFullScreenContent
                            // with code -100 and empty messages, and cbAdsShowing is not called.
                            fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError(-100, "", ""))
                            cbDismissDialog()
                        }
                    }
                )
            } ?: run {
                // A null activity takes the failure path at once, without any load.
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError(-100, "", ""))
                cbDismissDialog()
            }
        }

        @JvmStatic
        fun showRewardedAd(
            activity: Activity?,
            fullScreenContentCallback: FullScreenContentCallback,
            cbDismissLoadingDialog: (BRewardedAd?) -> Unit
        ) {
            // Follows the same load-then-show flow as showBInterstitialAd, but the dialog callback
            // receives the loaded ad, or null when nothing will be shown.
            activity?.let { safeActivity ->
                BRewardedAd.loadAd(
                    safeActivity,
                    object : BRewardedAdLoadCallback {
                        override fun onAdLoaded(
                            bInterstitialAd: BRewardedAd,
                            adManagerInterstitialAd: RewardedAd
                        ) {
                            bInterstitialAd.show(safeActivity, fullScreenContentCallback)
                            cbDismissLoadingDialog(bInterstitialAd)
                        }

                        override fun onAdLoadedWithPlacement(
                            bInterstitialAd: BRewardedAd,
                            placementId: String
                        ) {
                            bInterstitialAd.show(safeActivity, fullScreenContentCallback)
                            cbDismissLoadingDialog(bInterstitialAd)
                        }

                        override fun onAdLoadFailed() {
                            fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError(-100, "", ""))
                            // Null tells the caller that no rewarded ad exists to show.
                            cbDismissLoadingDialog(null)
                        }
                    }
                )
            } ?: run {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError(-100, "", ""))
                cbDismissLoadingDialog(null)
            }
        }
    }
}
