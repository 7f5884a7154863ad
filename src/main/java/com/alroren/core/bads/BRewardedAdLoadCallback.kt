package com.alroren.core.bads

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Load callback of BRewardedAd, routed like BInterstitialAdLoadCallback: onAdFailed(ad,
 * placementId) means a Unity placement loaded, onLoadStart() means the round ended with nothing.
 */
interface BRewardedAdLoadCallback : BAdLoadCallback<BRewardedAd, RewardedAd> {

    fun onAdLoadedWithPlacement(bRewardedAd: BRewardedAd, placementId: String)

    fun onAdLoadFailed()

    override fun onAdFailed(ad: BRewardedAd, placementId: String) {
        onAdLoadedWithPlacement(ad, placementId)
    }

    override fun onLoadStart() {
        onAdLoadFailed()
    }
}
