// Stand-in for the Google Mobile Ads SDK interface com.google.android.gms.ads.initialization.InitializationStatus (SDK not served); the app only passes it on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
