/*
 * Wraps a single app-open ad from loading through showing, and reports every outcome through
 * AppOpenListener. create() builds an instance only when a context exists and the app is not
 * premium, then fetchAd stores the listener and starts the load. A successful load keeps the ad in
 * loadedAd, calls onAdLoaded2 and attaches a full-screen callback that clears the ad when it is
 * dismissed. show() only displays an ad after a load has succeeded; in every other case it reports
 * onOpenAdClosed through the stored listener instead.
 */
package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import com.alroren.core.BLibInitializer
import com.alroren.core.utils.FirebaseHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobOpenApp(private val context: Context, private val premium: Boolean = false) {
    /**
     * Passes the ad from the load callback to show(); it is null before loading and after a failed
     * load or a dismissal, but it stays set when showing fails.
     */
    private var loadedAd:AppOpenAd?=null
    /**
     * Set only in fetchAd, and shared by the load callbacks and show().
     */
    private var listener: AppOpenListener? = null

    interface AppOpenListener{
        fun onAdLoaded2(ad: AdmobOpenApp?)
        fun onAdFailedToLoad2(ad: AdmobOpenApp?)

        /**
         * The empty default body lets implementers ignore close events; AdReport.NONE is the value
         * that reaches it from the catch in show().
         */
        fun onOpenAdClosed(ad: AdmobOpenApp?, adReport: AdReport = AdReport.NONE) {}
    }
    private fun fetchAd(listener: AppOpenListener){
        this.listener = listener
        // Premium instances make no request, and the listener gets a close with APP_IS_PREMIUM
        // instead of any load event.
        if(premium) {
            listener.onOpenAdClosed(this, AdReport.APP_IS_PREMIUM)
            return
        }
        // Lets the anonymous callbacks reach the outer instance rather than the callback object
        // itself.
        val app = this
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                super.onAdLoaded(appOpenAd)
                loadedAd = appOpenAd
                app.listener?.onAdLoaded2(app)
                // Clearing loadedAd on dismissal makes a later show() report a close instead of
                // showing the same ad again.
                loadedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        loadedAd = null
                        app.listener?.onOpenAdClosed(app, AdReport.ON_AD_CLOSED)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        app.listener?.onOpenAdClosed(app, AdReport.AdFailedToShowFullScreenContent)
                    }

                    override fun onAdShowedFullScreenContent() {}
                })
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                loadedAd = null
                app.listener?.onAdFailedToLoad2(app)
            }
        }

        // In debug mode a fixed unit string is used; otherwise a resource id of 0 means no unit is
        // configured, so an event is logged and "none" is requested.
        var adUnit = ""
        if (BLibInitializer.isDebugEnabled()) {
            adUnit = "ca-app-pub-3940256099942544/9257395921"
        } else {
            adUnit = if (BLibInitializer.getInstance().appOpenAdUnit != 0)
                context.getString(BLibInitializer.getInstance().appOpenAdUnit)
            else {
                FirebaseHelper.logEvent("none_unit_app_open_ads")
                "none"
            }
        }

        AppOpenAd.load(context, adUnit, AdRequest.Builder().build(), loadCallback)
    }

    fun show(activity: Activity?){
        try {
            if(activity == null){
                listener?.onOpenAdClosed(this, AdReport.ACTIVITY_NULL)
                return
            }
            // A missing ad and a premium app both report APP_IS_PREMIUM.
            if(premium || loadedAd == null){
                listener?.onOpenAdClosed(this, AdReport.APP_IS_PREMIUM)
            }else{
                // activity is already known to be non-null here, so the inner let always runs when
                // an ad is loaded.
                loadedAd?.let {
                    activity?.let{ activity->
                        it.show(activity)
                    }
                }
            }
        }catch (e: Exception){
            // Any exception while showing becomes a close with the default AdReport.NONE.
            listener?.onOpenAdClosed(this)
        }
    }
    companion object {

        /**
         * Returns null and reports APP_IS_PREMIUM with a null ad both when context is null and
         * when premium is true; otherwise the returned instance is already loading.
         */
        fun create(context: Context?, appOpenListener: AppOpenListener, premium: Boolean = false): AdmobOpenApp?{
            context?.let {
                if(!premium) {
                    val ad = AdmobOpenApp(it, premium)
                    ad.fetchAd(appOpenListener)
                    return ad
                }
            }
            appOpenListener.onOpenAdClosed(null, AdReport.APP_IS_PREMIUM)
            return null
        }
    }
}
