// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.RequestConfiguration (SDK not served): global request settings.
package com.google.android.gms.ads;

/**
 * Holds only the maximum content rating, unlike the SDK's class, which also keeps settings such as
 * test device ids.
 */
public class RequestConfiguration {
    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private String maxAdContentRating = "";

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
