/*
 * Starts the Unity Ads SDK with the app context, using itself as the listener. Once the SDK
 * reports ready, it preloads the shared interstitial. It also holds the ids that the banner and
 * interstitial helpers use.
 */
package com.bs.musicplayer.ads.unity

import android.content.Context
import android.util.Log
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.UnityAdsInitializationError

class UnityAdsInitialization : IUnityAdsInitializationListener {
    /**
     * This code starts interstitial loading only here, after the SDK is ready.
     */
    override fun onInitializationComplete() {
        Log.d("ttttt", "Unity onInitializationComplete")
        InterstitialUnityAdHelper.getInstance().preloadAd()
    }

    /**
     * A null context skips initialization, which means no callback and no preload.
     */
    fun initialize(appContext: Context?) {
        if (appContext != null) {
            UnityAds.initialize(
                appContext, GAME_ID,
                testMode, this
            )
        }
    }

    override fun onInitializationFailed(
        error: UnityAdsInitializationError?, message: String?

    ) {
        // A failure is only logged. There is no retry, so no interstitial is preloaded.
        Log.d("ttttt", "Unity onInitializationFailed $message")
    }

    companion object {
        const val GAME_ID = "YOUR_UNITY_GAME_ID"

        const val BANNER_PLACEMENT_ID = "Banner_Android"

        const val INTERSTITIAL_PLACEMENT_ID = "Interstitial_Android"

        @JvmStatic
        fun getInstance(): UnityAdsInitialization {
            return Holder.instance
        }

        /**
         * False asks the SDK for live ads rather than test ads.
         */
        val testMode = false

        private object Holder {
            val instance = UnityAdsInitialization()
        }
    }
}
