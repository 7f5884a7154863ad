// Stand-in for the Unity Ads SDK class com.unity3d.services.banners.BannerErrorInfo (SDK not served); the stand-in never fails.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    private BannerErrorInfo() {
    }
}
