/*
 * Base application that remembers the most recently started activity and, when the whole process
 * returns to the foreground, shows an AdMob app-open ad over it unless that activity is the splash
 * screen, an ad activity or null. onCreate registers the activity callbacks, runs the subclass's
 * initAdSdk, subscribes to the process lifecycle, and then creates and preloads the manager. The
 * manager keeps one ad valid for four hours and uses flags to block overlapping loads and double
 * shows. It reloads after each dismissal, show failure or show attempt made while no ad was ready.
 * Activities can also request a show with a completion listener.
 */
package com.bs.musicplayer.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bs.musicplayer.R
import com.bs.musicplayer.ui.activity.SplashScreenActivity
import com.bs.musicplayer.utils.FirebaseHelper
import com.alroren.core.UniversalAdFactory
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.unity3d.services.ads.adunit.AdUnitActivity

abstract class MyApplicationKT : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Created in onCreate; until then every call through it is a no-op because of the safe calls.
     */
    var appOpenAdManager: AppOpenAdManager? = null
    /**
     * Set in onActivityStarted, so it holds the last activity to start; onMoveToForeground uses it
     * as the activity the ad is shown over.
     */
    var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // Registered first so currentActivity is tracked from the first activity start onward.
        registerActivityLifecycleCallbacks(this)
        // Supplied by the subclass and run before the first ad load below.
        initAdSdk()
        (ProcessLifecycleOwner.get().lifecycle).addObserver(this)
        // Constructed as non-premium, so this manager loads and shows ads.
        appOpenAdManager = AppOpenAdManager(false)
        appOpenAdManager?.loadAd(applicationContext)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * ProcessLifecycleOwner sends ON_START once when the app as a whole becomes visible again, not
     * on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Skips the splash screen and the AdMob and Unity ad activities so an app-open ad is not
        // placed over them; null also returns here, which makes the !! below hold.
        if (currentActivity is SplashScreenActivity || currentActivity is AdActivity
            || currentActivity is AdUnitActivity
            || currentActivity == null
        ) {
            return
        }

        try {
            // Any exception from showing is printed and swallowed so returning to the foreground
            // does not crash.
            appOpenAdManager?.showAdIfAvailable(currentActivity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the manager has not been created yet, the listener is never called.
     */
    fun showAppOpenAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        appOpenAdManager?.showAdWithCallback(activity, onShowAdCompleteListener)
    }

    /**
     * Inner so it can resolve the ad unit id with the application's getString.
     */
    inner class AppOpenAdManager(private val isPremium: Boolean = false) {
        /**
         * At most one loaded ad, cleared once it is dismissed or fails to show.
         */
        var appOpenAd: AppOpenAd? = null
        /**
         * True from the load request until either load callback runs.
         */
        var isLoading = false
        /**
         * Set just before show and cleared on dismissal or show failure.
         */
        var isShowing = false
        /**
         * Starts at 0 and is stamped on each successful load; wasLoadedWithinHours measures the
         * ad's age from it.
         */
        var loadTimeMillis: Long = 0

        /**
         * An ad loaded at time T counts as available until T + 14,400,000 ms (4 h), after which it
         * is treated as stale.
         */
        fun isAdAvailable(): Boolean {
            if (isPremium) {
                return false
            }
            return appOpenAd != null && wasLoadedWithinHours(4)
        }

        fun loadAd(context: Context) {
            if (isPremium) {
                return
            }
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return
            }
            // Set before the asynchronous request so a second loadAd during the request returns
            // early.
            isLoading = true
            val request = AdRequest.Builder().build()
            // Requests a portrait app-open ad using the unit id from string resources.
            AppOpenAd.load(
                context,
                getString(R.string.Z0),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoading = false
                        loadTimeMillis = TimeUtils.currentTimeMillis()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Only the flag is reset; the next loadAd call, for example from a later
                        // show attempt, retries.
                        isLoading = false
                    }
                }
            )
        }

        fun showAdIfAvailable(activity: Activity) {
            showAdWithCallback(activity, object : OnShowAdCompleteListener {
                override fun onAdComplete() {
                }
            })
        }

        /**
         * Premium and already-showing cases return without calling the listener, while the no-ad
         * case calls it at once and starts a reload.
         */
        fun showAdWithCallback(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            if (isPremium) {
                return
            }
            if (isShowing) {
                return
            }
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onAdComplete()
                loadAd(activity)
                return
            }
            // The callback is attached before show so dismissal and failure reset state and
            // trigger the next load.
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the ad makes isAdAvailable false, so the loadAd call below is not
                    // blocked.
                    appOpenAd = null
                    isShowing = false
                    onShowAdCompleteListener.onAdComplete()
                    loadAd(activity)
                    UniversalAdFactory.releaseInterstitial()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowing = false
                    onShowAdCompleteListener.onAdComplete()
                    loadAd(activity)
                    FirebaseHelper.logEvent("openads_show_failed")
                }

                override fun onAdShowedFullScreenContent() {
                    UniversalAdFactory.releaseInterstitial()

                    FirebaseHelper.logEvent("openads_show_done")
                }
            }
            // Set before show so a foreground event while the ad is on screen returns early.
            isShowing = true
            appOpenAd?.show(activity)
        }

        fun wasLoadedWithinHours(numHours: Long): Boolean {
            // Example: with numHours 4, a difference of 10,800,000 ms (3 h) is below 14,400,000
            // and returns true.
            val dateDifference: Long = TimeUtils.currentTimeMillis() - loadTimeMillis
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

    }

    interface OnShowAdCompleteListener {
        fun onAdComplete()
    }

    /**
     * Called from onCreate before the app-open ad is loaded.
     */
    abstract fun initAdSdk()
}
