// Stand-in for the Unity Ads SDK class com.unity3d.ads.metadata.MetaData (SDK not served): accepts values; there is no SDK to send them to.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
