// Stand-in for the Unity Ads SDK class com.unity3d.ads.UnityAdsShowOptions (SDK not served).
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}
