// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdError (SDK not served): an error with its code.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code, String message, String domain) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
