/*
 * Optional load-stage hooks over wrapper T and SDK ad V, all no-ops by default.
 */
package com.alroren.core.bads

interface BAdLoadCallback<T, V> {

    fun onLoadStart(){}

    fun onAdLoaded(ad: T, loadedAd: V){}

    fun  onAdFailed(ad: T, placementId: String){}
}
