package com.alroren.core.bads

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

/**
 * Load callback of BInterstitialAd. The manager reports a loaded Unity placement through
 * onAdFailed(ad, placementId) and the end of a round with nothing loaded (timeout or too many
 * failures) through onLoadStart(); both are handed on here under their meaning.
 */
interface BInterstitialAdLoadCallback : BAdLoadCallback<BInterstitialAd, AdManagerInterstitialAd> {

    fun onAdLoadedWithPlacement(bInterstitialAd: BInterstitialAd, placementId: String)

    fun onAdLoadFailed()

    override fun onAdFailed(ad: BInterstitialAd, placementId: String) {
        onAdLoadedWithPlacement(ad, placementId)
    }

    override fun onLoadStart() {
        onAdLoadFailed()
    }
}
