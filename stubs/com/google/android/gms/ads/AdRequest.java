// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (SDK not served): an ad request; extras are accepted and unused.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
