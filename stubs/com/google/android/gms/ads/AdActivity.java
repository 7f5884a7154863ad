// Stand-in for the Google Mobile Ads SDK activity com.google.android.gms.ads.AdActivity (SDK not served): an empty activity, only type-checked by the app.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
