// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.nativead.NativeAd (SDK not served): a native ad whose assets are all empty (null).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
