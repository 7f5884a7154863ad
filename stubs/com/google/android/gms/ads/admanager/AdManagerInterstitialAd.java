// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.admanager.AdManagerInterstitialAd (SDK not served): load always succeeds on the main looper; shows like InterstitialAd.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest, AdManagerInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AdManagerInterstitialAd()));
    }
}
