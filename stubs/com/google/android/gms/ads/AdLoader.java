// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdLoader (SDK not served): each requested native ad loads at once (on the main looper) as an ad with empty assets.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    /**
     * Every requested ad arrives on the main looper as an empty NativeAd and loading never fails
     * here, whereas the SDK fetches ads over the network and can report onAdFailedToLoad.
     */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        int count = Math.max(1, maxNumberOfAds);
        pending += count;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            handler.post(() -> {
                pending--;
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(new NativeAd() {
                    });
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here; the SDK uses them to request ads for that
         * unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
