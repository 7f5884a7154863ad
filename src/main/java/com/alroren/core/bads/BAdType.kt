package com.alroren.core.bads

/**
 * Kind of full-screen ad a BaseAdManager loads; it picks the analytics event names.
 */
enum class BAdType {
    InterstitialAd,
    RewardedAd
}
