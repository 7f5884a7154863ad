/*
 * A single lazily created instance starts the Unity Ads SDK and logs how initialization turns out.
 * Callers get it through instance and call initialize with a game id and a test flag. The result
 * arrives through this object's listener callbacks, which only log.
 */
package com.alroren.core.bads.unity

import android.content.Context
import com.alroren.core.logger.BLog
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class UnityAdsInitialization private constructor() : IUnityAdsInitializationListener {

    /**
     * The JVM initializes the holder object once, on first access, so the instance is not created
     * until it is needed.
     */
    private object Holder {
        val INSTANCE = UnityAdsInitialization()

    }

    fun initialize(context: Context?, unityGameID: String, testMode: Boolean) {
        // A null context skips initialization silently, so neither callback fires.
        if (context != null) {
            UnityAds.initialize(context, unityGameID, testMode, this)
        }
    }

    companion object {
        @JvmStatic
        val instance: UnityAdsInitialization
            get() {

                return Holder.INSTANCE
            }
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?
    ) {
        BLog.logInfo("Unity onInitializationFailed $message")
    }

    override fun onInitializationComplete() {
        BLog.logInfo("Unity onInitializationComplete")
    }

}
