package com.dallavan.core.adv2

import android.content.Context
import com.dallavan.core.adv2.ktx.InterstitialAdHelper

/**
 * Process-wide AdMob switches of the library: whether ads were removed, answered from stored
 * state only, and holding the AdMob interstitial back after another full-screen ad.
 */
class AdmobManager {

    private object Holder {
        val INSTANCE = AdmobManager()
    }

    companion object {
        private const val PREFS_NAME = "admob_manager_prefs"
        private const val KEY_ADS_REMOVED = "key_ads_removed"

        @JvmStatic
        fun getInstance(): AdmobManager {
            return Holder.INSTANCE
        }

        /**
         * Reads the stored flag; with nothing stored, ads are not removed.
         */
        @JvmStatic
        fun isAdsRemoved(context: Context): Boolean {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ADS_REMOVED, false)
        }

        /**
         * Moves the AdMob interstitial's last shown time so that its interval ends delayMs from
         * now. For example, a 10000 ms delay with the 15000 ms interval dates the last show 5000 ms
         * back.
         */
        @JvmStatic
        fun delayInterstitial(delayMs: Long) {
            val helper = InterstitialAdHelper.getInstance()
            helper.recordShownTime(System.currentTimeMillis() + delayMs - helper.intervalMs)
        }
    }
}
