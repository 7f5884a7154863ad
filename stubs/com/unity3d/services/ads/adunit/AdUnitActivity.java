// Stand-in for the Unity Ads SDK activity com.unity3d.services.ads.adunit.AdUnitActivity (SDK not served): an empty activity, only type-checked by the app.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
