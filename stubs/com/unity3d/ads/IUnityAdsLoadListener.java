// Stand-in for the Unity Ads SDK interface com.unity3d.ads.IUnityAdsLoadListener (SDK not served).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
