// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError (SDK not served). Loads never fail here.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
