// Stand-in for the AdMob mediation adapter class com.google.ads.mediation.admob.AdMobAdapter (SDK not served); the app only uses it as the key of request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
