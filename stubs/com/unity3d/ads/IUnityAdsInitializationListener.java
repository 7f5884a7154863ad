// Stand-in for the Unity Ads SDK interface com.unity3d.ads.IUnityAdsInitializationListener (SDK not served).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
