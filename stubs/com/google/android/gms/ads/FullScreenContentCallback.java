// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.FullScreenContentCallback (SDK not served): full-screen ad events, no-ops by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
